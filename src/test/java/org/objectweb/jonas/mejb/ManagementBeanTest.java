/*
 * Exports a management home, takes its RMI stub and runs every call through it, so arguments,
 * results and exceptions are serialized as they are for a remote client. Each test gets a new
 * session from create() and checks its answers against this JVM's platform MBeanServer, which is
 * the server the bean delegates to. The home and the object names are made once and shared by all
 * tests.
 */
package org.objectweb.jonas.mejb;

import static org.junit.Assert.*;

import java.lang.management.ManagementFactory;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.server.RemoteObject;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.ejb.EJBMetaData;
import javax.ejb.RemoveException;
import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanServer;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.j2ee.JOnASMEJBHome;
import javax.management.j2ee.JOnASMEJBHome_Stub;
import javax.management.j2ee.ListenerRegistration;
import javax.management.j2ee.Management;
import javax.management.j2ee.ManagementHome;
import javax.management.openmbean.CompositeData;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.objectweb.jonas_ejb.container.JSessionFactory;

/**
 * Drives the management bean through the home's RMI stub, as a remote client does.
 */
public class ManagementBeanTest {

    private static final MBeanServer platform = ManagementFactory.getPlatformMBeanServer();
    private static ManagementHome home;
    private static ObjectName runtime, memory;
    private Management mejb;

    @BeforeClass
    public static void exportHome() throws Exception {
	// Making the home exports it, so toStub can find its stub; the assertion checks that RMI used
	// the JOnASMEJBHome_Stub class rather than a dynamic proxy.
	home = (ManagementHome) RemoteObject.toStub(new JOnASMEJBHome(new JSessionFactory(ManagementBean.class)));
	assertTrue(home instanceof JOnASMEJBHome_Stub);
	runtime = new ObjectName("java.lang:type=Runtime");
	memory = new ObjectName("java.lang:type=Memory");
    }

    @Before
    public void create() throws Exception {
	// A fresh session per test keeps the removals in some tests from affecting the others.
	mejb = home.create();
    }

    @Test
    public void createGivesManagementOfThisHome() throws Exception {
	// The home comes back as a stub, and stubs compare equal when they refer to the same exported
	// object.
	assertEquals(home, mejb.getEJBHome());
    }

    @Test
    public void browseAgreesWithTheJvm() throws Exception {
	ObjectName all = new ObjectName("java.lang:*");
	assertEquals(platform.queryNames(all, null), mejb.queryNames(all, null));
	assertTrue(mejb.isRegistered(runtime));
	assertFalse(mejb.isRegistered(new ObjectName("java.lang:type=None")));
	assertEquals(platform.getMBeanCount(), mejb.getMBeanCount());
	assertEquals(platform.getDefaultDomain(), mejb.getDefaultDomain());
    }

    @Test
    public void readGivesTheJvmsValues() throws Exception {
	String vmName = System.getProperty("java.vm.name");
	assertEquals(vmName, mejb.getAttribute(runtime, "VmName"));
	AttributeList values = mejb.getAttributes(runtime, new String[] {"VmName", "VmVendor"});
	// The list follows the order of the requested names, so VmName is at index 0.
	assertEquals(new Attribute("VmName", vmName), values.get(0));
	assertEquals(new Attribute("VmVendor", System.getProperty("java.vm.vendor")), values.get(1));
    }

    @Test
    public void writeChangesAnAttribute() throws Exception {
	// Verbose is writable; the test ends with it set back to false.
	mejb.setAttribute(memory, new Attribute("Verbose", true));
	assertEquals(true, mejb.getAttribute(memory, "Verbose"));
	AttributeList set = new AttributeList();
	set.add(new Attribute("Verbose", false));
	assertEquals(set, mejb.setAttributes(memory, set));
	assertEquals(false, mejb.getAttribute(memory, "Verbose"));
    }

    @Test
    public void invokeRunsAnOperation() throws Exception {
	long id = Thread.currentThread().getId();
	// The signature names the primitive type long, so the boxed id matches getThreadInfo(long);
	// the MXBean gives its result as CompositeData.
	CompositeData info = (CompositeData) mejb.invoke(new ObjectName("java.lang:type=Threading"), "getThreadInfo", new Object[] {id}, new String[] {"long"});
	assertEquals(Thread.currentThread().getName(), info.get("threadName"));
    }

    @Test
    public void describeListsTheAttributes() throws Exception {
	assertTrue(java.util.Arrays.stream(mejb.getMBeanInfo(runtime).getAttributes()).anyMatch(a -> a.getName().equals("VmName")));
    }

    @Test
    public void listenerReceivesNotificationsUntilRemoved() throws Exception {
	// The first call in this JVM starts the connector server; later calls get the same
	// registration.
	ListenerRegistration registry = mejb.getListenerRegistry();
	BlockingQueue<Notification> received = new LinkedBlockingQueue<>();
	NotificationListener listener = (notification, handback) -> received.add(notification);
	ObjectName collectors = new ObjectName("java.lang:type=GarbageCollector,*");
	for (Object collector : mejb.queryNames(collectors, null)) {
	    registry.addNotificationListener((ObjectName) collector, listener, null, null);
	}
	// Collecting garbage should make at least one collector send a notification; the poll waits up
	// to 30 seconds for it.
	mejb.invoke(memory, "gc", null, null);
	assertNotNull(received.poll(30, TimeUnit.SECONDS));
	for (Object collector : mejb.queryNames(collectors, null)) {
	    registry.removeNotificationListener((ObjectName) collector, listener);
	    // Once removed, the listener is unknown, and the ListenerNotFoundException reaches the
	    // caller unwrapped.
	    assertThrows(ListenerNotFoundException.class, () -> registry.removeNotificationListener((ObjectName) collector, listener));
	}
    }

    @Test
    public void removedManagementIsGone() throws Exception {
	mejb.remove();
	// After remove, the session object refuses calls with NoSuchObjectException.
	assertThrows(NoSuchObjectException.class, mejb::getDefaultDomain);
    }

    @Test
    public void homeDescribesCreatesAndRemoves() throws Exception {
	EJBMetaData metaData = home.getEJBMetaData();
	assertEquals(ManagementHome.class, metaData.getHomeInterfaceClass());
	assertTrue(metaData.isSession());
	// The home handle leads back to the same home, and removing through the session's handle ends
	// that session.
	Management other = ((ManagementHome) home.getHomeHandle().getEJBHome()).create();
	home.remove(other.getHandle());
	assertThrows(NoSuchObjectException.class, other::getDefaultDomain);
	// A session bean has no primary key, so removal by key always fails.
	assertThrows(RemoveException.class, () -> home.remove("key"));
    }

    @Test
    public void errorsReachTheClientAndTheSessionGoesOn() throws Exception {
	assertThrows(InstanceNotFoundException.class, () -> mejb.getAttribute(new ObjectName("java.lang:type=None"), "VmName"));
	assertThrows(AttributeNotFoundException.class, () -> mejb.getAttribute(runtime, "NoSuchAttribute"));
	// An empty name is just an unknown attribute.
	assertThrows(AttributeNotFoundException.class, () -> mejb.getAttribute(runtime, ""));
	// A null name is an unchecked failure at the server, which the client sees as RemoteException.
	assertThrows(RemoteException.class, () -> mejb.getAttribute(runtime, null));
	// The session still answers after these failures, because a system exception only discards the
	// bean instance and the next call makes a new one.
	assertEquals(System.getProperty("java.vm.name"), mejb.getAttribute(runtime, "VmName"));
    }
}
