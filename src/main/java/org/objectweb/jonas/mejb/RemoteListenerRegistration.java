/*
 * Is returned to the client together with the JMX connector it holds, and adds or removes
 * listeners at the server's MBeanServer through that connector. The listener objects stay in the
 * client's JVM, and notifications reach them over the connection.
 */
package org.objectweb.jonas.mejb;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.management.InstanceNotFoundException;
import javax.management.ListenerNotFoundException;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.j2ee.ListenerRegistration;
import javax.management.remote.JMXConnector;

/**
 * Listener registration sent to the client: adds and removes listeners that live in the client's
 * JVM through the JMX connector that it carries, which connects on first use there.
 */
public class RemoteListenerRegistration implements ListenerRegistration {

    private final JMXConnector connector;

    public RemoteListenerRegistration(JMXConnector connector) {
	this.connector = connector;
    }

    public void addNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException, RemoteException {
	try {
	    // connect() has no effect once it has succeeded, so calling it before each use connects
	    // only the first time.
	    connector.connect();
	    connector.getMBeanServerConnection().addNotificationListener(name, listener, filter, handback);
	}
	catch (IOException e) {
	    // Connection failures become RemoteException; JMX exceptions such as
	    // InstanceNotFoundException pass through unchanged.
	    throw new RemoteException("Cannot reach the JMX connector server", e);
	}
    }

    public void removeNotificationListener(ObjectName name, NotificationListener listener) throws InstanceNotFoundException, ListenerNotFoundException, RemoteException {
	try {
	    connector.connect();
	    connector.getMBeanServerConnection().removeNotificationListener(name, listener);
	}
	catch (IOException e) {
	    throw new RemoteException("Cannot reach the JMX connector server", e);
	}
    }
}
