// Stand-in for the host server's start: makes the RMI registry and binds the management home.
package org.objectweb.jonas_ejb.container;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import javax.management.j2ee.JOnASMEJBHome;

import org.objectweb.jonas.mejb.ManagementBean;

/**
 * Starts an RMI registry at the port given as argument (1099 when none) and binds the
 * management home in it as "ejb/mgmt/MEJB"; runs until stopped.
 */
public class Server {

    public static void main(String[] args) throws Exception {
	int port = args.length > 0 ? Integer.parseInt(args[0]) : Registry.REGISTRY_PORT;
	Registry registry = LocateRegistry.createRegistry(port);
	registry.bind("ejb/mgmt/MEJB", new JOnASMEJBHome(new JSessionFactory(ManagementBean.class)));
	System.out.println("ejb/mgmt/MEJB bound in the RMI registry on port " + port);
	// Under exec:java nothing else keeps the JVM running.
	Thread.currentThread().join();
    }
}
