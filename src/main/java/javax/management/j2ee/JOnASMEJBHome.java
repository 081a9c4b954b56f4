package javax.management.j2ee;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

import org.objectweb.jonas_ejb.container.JSessionFactory;
import org.objectweb.jonas_ejb.container.JSessionHome;
import org.objectweb.jonas_ejb.container.TraceEjb;
import org.objectweb.util.monolog.api.BasicLevel;

/**
 * Server-side home of the management session bean; JOnASMEJBHome_Stub is its RMI stub. Each
 * create() makes a new EJB object on the home's factory.
 */
public class JOnASMEJBHome extends JSessionHome implements ManagementHome {

    /**
     * The factory is handed to the superclass, which keeps it as the factory field that create()
     * builds on.
     */
    public JOnASMEJBHome(JSessionFactory jsf) throws RemoteException {
	super(jsf);
    }

    /**
     * Each call makes a new EJB object; the debug line has an empty message and only traces that
     * create() ran.
     */
    public Management create() throws CreateException, RemoteException {
	TraceEjb.interp.log(BasicLevel.DEBUG, "");
	return new JOnASMEJBRemote(factory);
    }
}
