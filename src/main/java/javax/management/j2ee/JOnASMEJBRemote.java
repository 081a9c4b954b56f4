/*
 * Server-side remote object for a session bean that offers MBean-server style operations
 * (operation calls, attribute reads and writes, queries) through the Management interface. Every
 * business method follows one sequence: log, open a request context with the inherited preInvoke,
 * fetch the instance for that context's current transaction and cast it to ManagementBean,
 * delegate the call, and close the context with postInvoke in a finally block. Runtime exceptions
 * and errors are recorded in the context's sysExc field and wrapped in RemoteException, a
 * RemoteException is recorded and rethrown, and declared checked exceptions pass through without
 * being recorded.
 */
package javax.management.j2ee;

import java.rmi.RemoteException;
import java.util.Set;

import javax.ejb.RemoveException;
import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;

import org.objectweb.jonas.mejb.ManagementBean;
import org.objectweb.jonas_ejb.container.JSessionFactory;
import org.objectweb.jonas_ejb.container.JSessionRemote;
import org.objectweb.jonas_ejb.container.RequestCtx;
import org.objectweb.jonas_ejb.container.TraceEjb;
import org.objectweb.util.monolog.api.BasicLevel;

/**
 * Holds no fields of its own; all per-call state lives in the RequestCtx returned by preInvoke.
 */
public class JOnASMEJBRemote extends JSessionRemote implements Management {
    
    /**
     * The members used below, such as bs, preInvoke and postInvoke, are inherited from the
     * superclass this constructor initializes.
     */
    public JOnASMEJBRemote(JSessionFactory jsf) throws RemoteException {
	super(jsf);
    }

    /**
     * Forwards an MBean operation call; the arguments reach the bean untouched and its return
     * value is returned as is.
     */
    public Object invoke(ObjectName objectName, String operationName, Object[] params, String[] signature) throws InstanceNotFoundException, MBeanException, ReflectionException, RemoteException {
	TraceEjb.interp.log(BasicLevel.DEBUG, "");
	// Every method here calls preInvoke with the same arguments, 1 and an empty string; the
	// context it returns must reach postInvoke, which the finally block guarantees even when
	// delegation throws.
	RequestCtx cxt = preInvoke(1,"");
	try {
	    // An instance of another type fails this cast with a ClassCastException, which the next
	    // catch handles as a RuntimeException.
	    return ((ManagementBean) bs.getICtx(cxt.currTx).getInstance()).invoke(objectName, operationName, params, signature);
	}
	catch (RuntimeException re) {
	    // Recording the failure in sysExc before wrapping lets postInvoke see that the call ended
	    // in a system exception; the wrapper keeps the original as its cause.
	    cxt.sysExc = re;
	    throw new RemoteException("RuntimeException thrown by an enterprise Bean", re);
	}
	catch (Error e) {
	    // Errors are wrapped the same way, so the client receives a RemoteException instead of the
	    // Error itself.
	    cxt.sysExc = e;
	    throw new RemoteException("Error thrown by an enterprise Bean", e);
	}
	catch (RemoteException re) {
	    // Recorded like the other system exceptions but rethrown unchanged instead of wrapped
	    // again.
	    cxt.sysExc = re;
	    throw re;
	}
	finally {
	    postInvoke(cxt);
	}
    }

    /**
     * Returns the default domain the instance reports, with the same context handling as invoke.
     */
    public String getDefaultDomain() throws RemoteException {
	TraceEjb.interp.log(BasicLevel.DEBUG, "");
	RequestCtx cxt = preInvoke(1,"");
	try {
	    return ((ManagementBean) bs.getICtx(cxt.currTx).getInstance()).getDefaultDomain();
	}
	catch (RuntimeException re) {
	    cxt.sysExc = re;
	    throw new RemoteException("RuntimeException thrown by an enterprise Bean", re);
	}
	catch (Error e) {
	    cxt.sysExc = e;
	    throw new RemoteException("Error thrown by an enterprise Bean", e);
	}
	catch (RemoteException re) {
	    cxt.sysExc = re;
	    throw re;
	}
	finally {
	    postInvoke(cxt);
	}
    }

    /**
     * The name is passed to the instance without any check here, including a null name.
     */
    public boolean isRegistered(ObjectName objectName) throws RemoteException {
	TraceEjb.interp.log(BasicLevel.DEBUG, "");
	RequestCtx cxt = preInvoke(1,"");
	try {
	    return ((ManagementBean) bs.getICtx(cxt.currTx).getInstance()).isRegistered(objectName);
	}
	catch (RuntimeException re) {
	    cxt.sysExc = re;
	    throw new RemoteException("RuntimeException thrown by an enterprise Bean", re);
	}
	catch (Error e) {
	    cxt.sysExc = e;
	    throw new RemoteException("Error thrown by an enterprise Bean", e);
	}
	catch (RemoteException re) {
	    cxt.sysExc = re;
	    throw re;
	}
	finally {
	    postInvoke(cxt);
	}
    }

    /**
     * Checked exceptions such as InstanceNotFoundException are not caught, so they reach the
     * client without being recorded in sysExc, while postInvoke still runs.
     */
    public AttributeList getAttributes(ObjectName objectName, String[] attrNames) throws InstanceNotFoundException, ReflectionException, RemoteException {
	TraceEjb.interp.log(BasicLevel.DEBUG, "");
	RequestCtx cxt = preInvoke(1,"");
	try {
	    return ((ManagementBean) bs.getICtx(cxt.currTx).getInstance()).getAttributes(objectName, attrNames);
	}
	catch (RuntimeException re) {
	    cxt.sysExc = re;
	    throw new RemoteException("RuntimeException thrown by an enterprise Bean", re);
	}
	catch (Error e) {
	    cxt.sysExc = e;
	    throw new RemoteException("Error thrown by an enterprise Bean", e);
	}
	catch (RemoteException re) {
	    cxt.sysExc = re;
	    throw re;
	}
	finally {
	    postInvoke(cxt);
	}
    }

    /**
     * Delegates the bulk write and returns the instance's result list unchanged.
     */
    public AttributeList setAttributes(ObjectName objectName, AttributeList attributes) throws InstanceNotFoundException, ReflectionException, RemoteException {
	TraceEjb.interp.log(BasicLevel.DEBUG, "");
	RequestCtx cxt = preInvoke(1,"");
	try {
	    return ((ManagementBean) bs.getICtx(cxt.currTx).getInstance()).setAttributes(objectName, attributes);
	}
	catch (RuntimeException re) {
	    cxt.sysExc = re;
	    throw new RemoteException("RuntimeException thrown by an enterprise Bean", re);
	}
	catch (Error e) {
	    cxt.sysExc = e;
	    throw new RemoteException("Error thrown by an enterprise Bean", e);
	}
	catch (RemoteException re) {
	    cxt.sysExc = re;
	    throw re;
	}
	finally {
	    postInvoke(cxt);
	}
    }

    /**
     * Its four checked exceptions pass straight through to the client, like those of
     * getAttributes.
     */
    public Object getAttribute(ObjectName objectName, String attributeName) throws MBeanException, AttributeNotFoundException, InstanceNotFoundException, ReflectionException, RemoteException {
	TraceEjb.interp.log(BasicLevel.DEBUG, "");
	RequestCtx cxt = preInvoke(1,"");
	try {
	    return ((ManagementBean) bs.getICtx(cxt.currTx).getInstance()).getAttribute(objectName, attributeName);
	}
	catch (RuntimeException re) {
	    cxt.sysExc = re;
	    throw new RemoteException("RuntimeException thrown by an enterprise Bean", re);
	}
	catch (Error e) {
	    cxt.sysExc = e;
	    throw new RemoteException("Error thrown by an enterprise Bean", e);
	}
	catch (RemoteException re) {
	    cxt.sysExc = re;
	    throw re;
	}
	finally {
	    postInvoke(cxt);
	}
    }

    /**
     * Returns nothing, so only the exception handling and postInvoke follow the delegated call.
     */
    public void setAttribute(ObjectName objectName, Attribute attribute) throws InstanceNotFoundException, AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException, RemoteException {
	TraceEjb.interp.log(BasicLevel.DEBUG, "");
	RequestCtx cxt = preInvoke(1,"");
	try {
	    ((ManagementBean) bs.getICtx(cxt.currTx).getInstance()).setAttribute(objectName, attribute);
	}
	catch (RuntimeException re) {
	    cxt.sysExc = re;
	    throw new RemoteException("RuntimeException thrown by an enterprise Bean", re);
	}
	catch (Error e) {
	    cxt.sysExc = e;
	    throw new RemoteException("Error thrown by an enterprise Bean", e);
	}
	catch (RemoteException re) {
	    cxt.sysExc = re;
	    throw re;
	}
	finally {
	    postInvoke(cxt);
	}
    }

    /**
     * Both arguments, null ones included, are forwarded unchanged; the returned Set comes straight
     * from the instance.
     */
    public Set queryNames(ObjectName name, QueryExp query) throws RemoteException {
	TraceEjb.interp.log(BasicLevel.DEBUG, "");
	RequestCtx cxt = preInvoke(1,"");
	try {
	    return ((ManagementBean) bs.getICtx(cxt.currTx).getInstance()).queryNames(name, query);
	}
	catch (RuntimeException re) {
	    cxt.sysExc = re;
	    throw new RemoteException("RuntimeException thrown by an enterprise Bean", re);
	}
	catch (Error e) {
	    cxt.sysExc = e;
	    throw new RemoteException("Error thrown by an enterprise Bean", e);
	}
	catch (RemoteException re) {
	    cxt.sysExc = re;
	    throw re;
	}
	finally {
	    postInvoke(cxt);
	}
    }

    /**
     * Returns the Integer from the instance as is.
     */
    public Integer getMBeanCount() throws RemoteException {
	TraceEjb.interp.log(BasicLevel.DEBUG, "");
	RequestCtx cxt = preInvoke(1,"");
	try {
	    return ((ManagementBean) bs.getICtx(cxt.currTx).getInstance()).getMBeanCount();
	}
	catch (RuntimeException re) {
	    cxt.sysExc = re;
	    throw new RemoteException("RuntimeException thrown by an enterprise Bean", re);
	}
	catch (Error e) {
	    cxt.sysExc = e;
	    throw new RemoteException("Error thrown by an enterprise Bean", e);
	}
	catch (RemoteException re) {
	    cxt.sysExc = re;
	    throw re;
	}
	finally {
	    postInvoke(cxt);
	}
    }

    /**
     * IntrospectionException, like the other declared checked exceptions, reaches the client
     * without being recorded in sysExc.
     */
    public MBeanInfo getMBeanInfo(ObjectName objectName) throws IntrospectionException, InstanceNotFoundException, ReflectionException, RemoteException {
	TraceEjb.interp.log(BasicLevel.DEBUG, "");
	RequestCtx cxt = preInvoke(1,"");
	try {
	    return ((ManagementBean) bs.getICtx(cxt.currTx).getInstance()).getMBeanInfo(objectName);
	}
	catch (RuntimeException re) {
	    cxt.sysExc = re;
	    throw new RemoteException("RuntimeException thrown by an enterprise Bean", re);
	}
	catch (Error e) {
	    cxt.sysExc = e;
	    throw new RemoteException("Error thrown by an enterprise Bean", e);
	}
	catch (RemoteException re) {
	    cxt.sysExc = re;
	    throw re;
	}
	finally {
	    postInvoke(cxt);
	}
    }

    /**
     * Returns the ListenerRegistration object obtained from the instance.
     */
    public ListenerRegistration getListenerRegistry() throws RemoteException {
	TraceEjb.interp.log(BasicLevel.DEBUG, "");
	RequestCtx cxt = preInvoke(1,"");
	try {
	    return ((ManagementBean) bs.getICtx(cxt.currTx).getInstance()).getListenerRegistry();
	}
	catch (RuntimeException re) {
	    cxt.sysExc = re;
	    throw new RemoteException("RuntimeException thrown by an enterprise Bean", re);
	}
	catch (Error e) {
	    cxt.sysExc = e;
	    throw new RemoteException("Error thrown by an enterprise Bean", e);
	}
	catch (RemoteException re) {
	    cxt.sysExc = re;
	    throw re;
	}
	finally {
	    postInvoke(cxt);
	}
    }

    /**
     * Marks the session instance as removed.
     * @exception RemoteException  Container exception
     * @exception RemoveException  Bean exception
     */
    public void remove()
        throws RemoteException, RemoveException {
	TraceEjb.interp.log(BasicLevel.DEBUG, "");
	RequestCtx cxt = preInvoke(1,"");
	try{
	    // Unlike the business methods, this does not call the instance: it flags the context for
	    // the current transaction, with the same exception recording and postInvoke as the others.
	    bs.getICtx(cxt.currTx).setRemoved();
	}catch(RuntimeException re){
	    cxt.sysExc = re;
	    throw new RemoteException("RuntimeException thrown by an enterprise Bean", re);
	}catch(java.lang.Error e){
	    cxt.sysExc = e;
	    throw new RemoteException("Error thrown by an enterprise Bean", e);
	}catch(RemoteException re){
	    cxt.sysExc = re;
	    throw re;
	}finally{
	     postInvoke(cxt);
	}
    }
}
