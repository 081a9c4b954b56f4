// Stand-in for the EJB container's link between an EJB object and its bean instance.
package org.objectweb.jonas_ejb.container;

import java.rmi.RemoteException;

import javax.ejb.SessionBean;
import javax.transaction.Transaction;

/**
 * Holds the bean instance of one EJB object. With no transactions, the switch is itself the
 * context that getICtx gives for any transaction.
 */
public class JSessionSwitch {

    private final JSessionFactory factory;

    /** The bean instance, made on first use; cleared to discard it. */
    SessionBean instance;

    /** Set once the EJB object is removed. */
    boolean removed;

    JSessionSwitch(JSessionFactory factory) {
	this.factory = factory;
    }

    public JSessionSwitch getICtx(Transaction tx) {
	return this;
    }

    public SessionBean getInstance() throws RemoteException {
	if (instance == null) {
	    instance = factory.newInstance();
	}
	return instance;
    }

    public void setRemoved() throws RemoteException {
	getInstance().ejbRemove();
	removed = true;
    }
}
