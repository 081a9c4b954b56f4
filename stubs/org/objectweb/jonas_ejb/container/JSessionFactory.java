// Stand-in for the EJB container's session bean factory.
package org.objectweb.jonas_ejb.container;

import java.rmi.RemoteException;

import javax.ejb.SessionBean;

/**
 * Factory of one session bean class: creates its instances and knows its home.
 */
public class JSessionFactory {

    private final Class<? extends SessionBean> beanClass;

    /** Set by the home when it is made on this factory. */
    JSessionHome home;

    public JSessionFactory(Class<? extends SessionBean> beanClass) {
	this.beanClass = beanClass;
    }

    public SessionBean newInstance() throws RemoteException {
	try {
	    return beanClass.getDeclaredConstructor().newInstance();
	}
	catch (ReflectiveOperationException e) {
	    throw new RemoteException("Cannot create an instance of " + beanClass.getName(), e);
	}
    }
}
