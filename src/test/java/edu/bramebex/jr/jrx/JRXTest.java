/*
 * Binds a JRX_impl in a fresh RMI registry on a free loopback port, then looks it up through the
 * registry as a client would. Each remote method is called through the resulting stub, and results
 * are checked through the stub and through impl's public fields. After each test, impl is exited
 * if no test already did so, and the registry is unexported.
 */
package edu.bramebex.jr.jrx;

import static org.junit.Assert.*;

import edu.bramebex.jr.QuiescenceRegistrationException;
import edu.bramebex.jr.QuiescentCap;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.NoSuchObjectException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The stand-in execution manager worked through JRX_impl_Stub, looked up in a registry on
 * 127.0.0.1 as a VM does. There is no skeleton: the server finds each method by its hash.
 */
public class JRXTest
{
    private static final String H = "127.0.0.1";
    private Registry registry;
    private JRX_impl impl;
    private JRX jrx;

    @Before
    public void bind() throws Exception
    {
	// Binding port 0 lets the system pick a free port. The socket is closed so the registry can
	// bind that port.
	int port;
	try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
	    port = s.getLocalPort();
	}
	registry = LocateRegistry.createRegistry(port);
	impl = new JRX_impl();
	registry.rebind("jrx", impl);
	jrx = (JRX) LocateRegistry.getRegistry(H, port).lookup("jrx");
	assertTrue(jrx instanceof JRX_impl_Stub);
    }

    @After
    public void unexport() throws Exception
    {
	// answersEveryMethod already exits with status 3, after which the object no longer answers, so
	// exit is called only when exitStatus is still null.
	if (impl.exitStatus == null)
	    impl.exit(0);
	UnicastRemoteObject.unexportObject(registry, true);
    }

    @Test
    public void answersEveryMethod() throws Exception
    {
	Class[] types = { int.class };
	Object[] values = { 7 };
	VM vm = jrx.createVM(H, H, "Main", types, values);
	assertArrayEquals(types, jrx.getParamTypes(vm.name));
	assertArrayEquals(values, jrx.getParamValues(vm.name));
	// Each of the other createVM overloads also yields a VM under a new name.
	VM[] more = { jrx.createVM(H, H), jrx.createVM(vm, H), jrx.createVM(vm, H, "Main", types, values) };
	for (VM m : more)
	    assertNotEquals(vm.name, m.name);
	// destroyVM reports true only while the VM exists, so destroying the same one twice gives
	// false.
	assertTrue(jrx.destroyVM(vm.name));
	assertFalse(jrx.destroyVM(vm.name));
	jrx.hello(vm.name, vm, true);
	assertEquals(H, impl.greeted.get(vm.name).host);
	jrx.idle(vm.name);
	assertTrue(impl.idle.contains(vm.name));
	jrx.notIdle(vm.name);
	assertFalse(impl.idle.contains(vm.name));
	InLock lock = jrx.createRemoteLock();
	assertTrue(lock instanceof InLock_impl_Stub);
	// A new remote lock grants the inner lock once; a second attempt with no wait fails while it
	// is held.
	assertTrue(lock.acquireInnerLock(0, false));
	assertFalse(lock.acquireInnerLock(0, false));
	assertNotNull(jrx.getStdIn());
	assertNotNull(jrx.getStdOut());
	assertNotNull(jrx.getStdErr());
	jrx.lockEC();
	jrx.unlockEC();
	jrx.ping();
	// exit records the status and stops the object answering, so a later ping throws
	// NoSuchObjectException.
	jrx.exit(3);
	assertEquals(Integer.valueOf(3), impl.exitStatus);
	assertThrows(NoSuchObjectException.class, jrx::ping);
    }

    @Test
    public void refusesASecondQuiescenceAction() throws Exception
    {
	// One action is accepted; a second registration throws QuiescenceRegistrationException.
	jrx.registerQuiescenceAction(new QuiescentCap(null));
	assertThrows(QuiescenceRegistrationException.class,
		     () -> jrx.registerQuiescenceAction(new QuiescentCap(null)));
    }
}
