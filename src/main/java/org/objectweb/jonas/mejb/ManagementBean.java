/*
 * Hands each management call straight to the JVM's platform MBeanServer, which the static server
 * field shares among all bean instances. A session therefore keeps no state of its own, and the
 * lifecycle callbacks have nothing to do. Only getListenerRegistry does more. On its first call it
 * starts one RMI connector server over that MBeanServer. It then keeps a registration around the
 * server's client connector in a static field, for every later caller.
 */
package org.objectweb.jonas.mejb;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.rmi.RemoteException;
import java.util.Set;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;
import javax.management.j2ee.ListenerRegistration;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.rmi.RMIConnectorServer;

/**
 * Management session bean: hands each call on to the JVM's platform MBeanServer. Checked JMX
 * exceptions pass through unchanged.
 */
public class ManagementBean implements SessionBean {

    /**
     * Every session sees the same MBeans as any other code in this JVM.
     */
    private static final MBeanServer server = ManagementFactory.getPlatformMBeanServer();

    /** Registration on the JMX connector server, which is started on the first request for it. */
    private static ListenerRegistration listenerRegistry;

    public void setSessionContext(SessionContext ctx) {
    }

    public void ejbRemove() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public Object invoke(ObjectName objectName, String operationName, Object[] params, String[] signature) throws InstanceNotFoundException, MBeanException, ReflectionException {
	return server.invoke(objectName, operationName, params, signature);
    }

    public String getDefaultDomain() {
	return server.getDefaultDomain();
    }

    public boolean isRegistered(ObjectName objectName) {
	return server.isRegistered(objectName);
    }

    /**
     * Attributes that cannot be read are left out of the returned list rather than raising an
     * exception, so the list can be shorter than attrNames.
     */
    public AttributeList getAttributes(ObjectName objectName, String[] attrNames) throws InstanceNotFoundException, ReflectionException {
	return server.getAttributes(objectName, attrNames);
    }

    /**
     * The returned list holds only the attributes that were set, with their new values.
     */
    public AttributeList setAttributes(ObjectName objectName, AttributeList attributes) throws InstanceNotFoundException, ReflectionException {
	return server.setAttributes(objectName, attributes);
    }

    public Object getAttribute(ObjectName objectName, String attributeName) throws MBeanException, AttributeNotFoundException, InstanceNotFoundException, ReflectionException {
	return server.getAttribute(objectName, attributeName);
    }

    public void setAttribute(ObjectName objectName, Attribute attribute) throws InstanceNotFoundException, AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException {
	server.setAttribute(objectName, attribute);
    }

    public Set queryNames(ObjectName name, QueryExp query) {
	return server.queryNames(name, query);
    }

    public Integer getMBeanCount() {
	return server.getMBeanCount();
    }

    public MBeanInfo getMBeanInfo(ObjectName objectName) throws IntrospectionException, InstanceNotFoundException, ReflectionException {
	return server.getMBeanInfo(objectName);
    }

    public ListenerRegistration getListenerRegistry() throws RemoteException {
	// The lock is on the class because listenerRegistry is static and each instance has its own
	// monitor; without it two first calls could start two connector servers.
	synchronized (ManagementBean.class) {
	    if (listenerRegistry == null) {
		try {
		    // A null host means the local host, and port 0 lets RMI pick a free port.
		    RMIConnectorServer connectorServer = new RMIConnectorServer(new JMXServiceURL("rmi", null, 0), null, server);
		    connectorServer.start();
		    // toJMXConnector(null) gives a client connector that is not yet connected; it travels
		    // to the caller inside the registration and connects there.
		    listenerRegistry = new RemoteListenerRegistration(connectorServer.toJMXConnector(null));
		}
		catch (IOException e) {
		    // The field stays null here, so the next call tries to start the connector again.
		    throw new RemoteException("Cannot start the JMX connector server", e);
		}
	    }
	    return listenerRegistry;
	}
    }
}
