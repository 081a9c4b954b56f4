// Stand-in for the EJB container's base of the homes of session beans.
package org.objectweb.jonas_ejb.container;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

/**
 * Home of a session bean, exported on RMI when it is made; subclasses implement the bean's home
 * interface and its create methods.
 */
public abstract class JSessionHome extends UnicastRemoteObject implements EJBHome {

    /**
     * Metadata sent to the client; each component is named after the EJBMetaData method that
     * gives it.
     */
    record MetaData(EJBHome getEJBHome, Class getHomeInterfaceClass, Class getRemoteInterfaceClass,
		    Class getPrimaryKeyClass, boolean isSession, boolean isStatelessSession)
	implements EJBMetaData, Serializable {
    }

    protected final JSessionFactory factory;

    protected JSessionHome(JSessionFactory factory) throws RemoteException {
	this.factory = factory;
	factory.home = this;
    }

    /**
     * The home interface is the one that the home class implements, the remote interface the
     * type that its create() gives.
     */
    public EJBMetaData getEJBMetaData() throws RemoteException {
	Class home = getClass().getInterfaces()[0];
	try {
	    return new MetaData((EJBHome) toStub(this), home, home.getMethod("create").getReturnType(), null, true, true);
	}
	catch (NoSuchMethodException e) {
	    throw new RemoteException("The home interface has no create()", e);
	}
    }

    public HomeHandle getHomeHandle() throws RemoteException {
	EJBHome stub = (EJBHome) toStub(this);
	return () -> stub;
    }

    public void remove(Handle handle) throws RemoteException, RemoveException {
	handle.getEJBObject().remove();
    }

    public void remove(Object primaryKey) throws RemoteException, RemoveException {
	throw new RemoveException("A session bean has no primary key");
    }
}
