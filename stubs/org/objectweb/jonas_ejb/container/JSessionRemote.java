// Stand-in for the EJB container's base of the EJB objects of session beans.
package org.objectweb.jonas_ejb.container;

import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;

/**
 * EJB object of a session bean, exported on RMI when it is made. Subclasses bracket each call
 * with preInvoke and postInvoke and hand it to the instance that bs holds.
 */
public abstract class JSessionRemote extends UnicastRemoteObject implements EJBObject {

    private final JSessionFactory factory;

    protected JSessionSwitch bs;

    public JSessionRemote(JSessionFactory factory) throws RemoteException {
	this.factory = factory;
	bs = new JSessionSwitch(factory);
    }

    public RequestCtx preInvoke(int methodIndex, String methodName) throws RemoteException {
	if (bs.removed) {
	    throw new NoSuchObjectException("The session object has been removed");
	}
	return new RequestCtx();
    }

    /**
     * Discards the bean instance after a system exception, so the next call gets a fresh one,
     * and unexports the object once it is removed.
     */
    public void postInvoke(RequestCtx rctx) throws RemoteException {
	if (rctx.sysExc != null) {
	    bs.instance = null;
	}
	if (bs.removed) {
	    unexportObject(this, true);
	}
    }

    public EJBHome getEJBHome() throws RemoteException {
	return factory.home;
    }

    public Handle getHandle() throws RemoteException {
	EJBObject stub = (EJBObject) toStub(this);
	return () -> stub;
    }

    public Object getPrimaryKey() throws RemoteException {
	throw new RemoteException("A session object has no primary key");
    }

    public boolean isIdentical(EJBObject obj) throws RemoteException {
	return toStub(this).equals(obj);
    }
}
