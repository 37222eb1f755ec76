// Stand-in: a plain in-memory execution manager. The product's starts VMs on other machines;
// this one starts no process and calls no other machine, and only keeps what it is told.
package edu.bramebex.jr.jrx;

import edu.bramebex.jr.QuiescenceRegistrationException;
import edu.bramebex.jr.QuiescentCap;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the execution manager behind JRX_impl_Stub. Each createVM makes a fresh VM
 * named vm1, vm2, ... on the host it was given; nothing is started.
 */
public class JRX_impl
    extends UnicastRemoteObject
    implements JRX
{
    /**
     * Records in synchronized maps and sets what callers report and starts nothing: createVM names
     * each VM vm1, vm2, ... from a counter and keeps its parameters by name until destroyVM,
     * hello, idle and notIdle track names, and exit unexports the locks made by createRemoteLock,
     * the three streams and this object.
     */
    final Map<String, VM> vms = new HashMap<String, VM>();
    final Map<String, Class[]> paramTypes = new HashMap<String, Class[]>();
    final Map<String, Object[]> paramValues = new HashMap<String, Object[]>();
    final Map<String, VM> greeted = new HashMap<String, VM>();
    /**
     * The names hello was told were ready.
     */
    final Set<String> ready = new HashSet<String>();
    final Set<String> idle = new HashSet<String>();
    final List<InLock_impl> locks = new ArrayList<InLock_impl>();
    QuiescentCap quiescenceAction;
    /**
     * Null until exit.
     */
    Integer exitStatus;
    /**
     * How many VMs createVM has made; names the next one.
     */
    private int made;
    private boolean lockedEC;
    private final RemoteInputStream stdIn = new RemoteInputStream() {};
    private final RemoteOutputStream stdOut = new RemoteOutputStream() {};
    private final RemoteOutputStream stdErr = new RemoteOutputStream() {};

    public JRX_impl() throws RemoteException
    {
	UnicastRemoteObject.exportObject(stdIn, 0);
	UnicastRemoteObject.exportObject(stdOut, 0);
	UnicastRemoteObject.exportObject(stdErr, 0);
    }

    public synchronized InLock createRemoteLock() throws RemoteException
    {
	InLock_impl lock = new InLock_impl();
	locks.add(lock);
	return lock;
    }

    public VM createVM(VM at, String creatorHost) throws RemoteException
    {
	return createVM(at.host, creatorHost, null, new Class[0], new Object[0]);
    }

    public VM createVM(VM at, String creatorHost, String className, Class[] paramTypes,
		       Object[] paramValues) throws RemoteException
    {
	return createVM(at.host, creatorHost, className, paramTypes, paramValues);
    }

    public VM createVM(String at, String creatorHost) throws RemoteException
    {
	return createVM(at, creatorHost, null, new Class[0], new Object[0]);
    }

    public synchronized VM createVM(String at, String creatorHost, String className,
				    Class[] paramTypes, Object[] paramValues) throws RemoteException
    {
	VM vm = new VM("vm" + (++made), at);
	vms.put(vm.name, vm);
	this.paramTypes.put(vm.name, paramTypes);
	this.paramValues.put(vm.name, paramValues);
	return vm;
    }

    public synchronized boolean destroyVM(String name) throws RemoteException
    {
	paramTypes.remove(name);
	paramValues.remove(name);
	return vms.remove(name) != null;
    }

    /**
     * Records the status and unexports this manager, its streams and the locks it made.
     */
    public synchronized void exit(int status) throws RemoteException
    {
	exitStatus = status;
	for (InLock_impl lock : locks)
	    UnicastRemoteObject.unexportObject(lock, true);
	UnicastRemoteObject.unexportObject(stdIn, true);
	UnicastRemoteObject.unexportObject(stdOut, true);
	UnicastRemoteObject.unexportObject(stdErr, true);
	UnicastRemoteObject.unexportObject(this, true);
    }

    public synchronized Class[] getParamTypes(String name) throws RemoteException
    {
	return paramTypes.get(name);
    }

    public synchronized Object[] getParamValues(String name) throws RemoteException
    {
	return paramValues.get(name);
    }

    public RemoteOutputStream getStdErr() throws RemoteException
    {
	return stdErr;
    }

    public RemoteInputStream getStdIn() throws RemoteException
    {
	return stdIn;
    }

    public RemoteOutputStream getStdOut() throws RemoteException
    {
	return stdOut;
    }

    public synchronized void hello(String name, VM vm, boolean ready) throws RemoteException
    {
	greeted.put(name, vm);
	if (ready)
	    this.ready.add(name);
    }

    public synchronized void idle(String name) throws RemoteException
    {
	idle.add(name);
    }

    public synchronized void lockEC() throws RemoteException
    {
	try {
	    // Waits on this object's monitor until unlockEC clears the flag and calls notifyAll; an
	    // interrupt restores the thread's flag and surfaces as a RemoteException.
	    while (lockedEC)
		wait();
	} catch (InterruptedException e) {
	    Thread.currentThread().interrupt();
	    throw new RemoteException("interrupted while waiting on lockEC", e);
	}
	lockedEC = true;
    }

    public synchronized void notIdle(String name) throws RemoteException
    {
	idle.remove(name);
    }

    public void ping() throws RemoteException
    {
    }

    public synchronized void registerQuiescenceAction(QuiescentCap cap)
	throws QuiescenceRegistrationException, RemoteException
    {
	if (quiescenceAction != null)
	    throw new QuiescenceRegistrationException("a quiescence action is already registered");
	quiescenceAction = cap;
    }

    public synchronized void unlockEC() throws RemoteException
    {
	lockedEC = false;
	notifyAll();
    }
}
