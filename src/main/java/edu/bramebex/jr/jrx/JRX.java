package edu.bramebex.jr.jrx;

import edu.bramebex.jr.QuiescenceRegistrationException;
import edu.bramebex.jr.QuiescentCap;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The execution manager: creates and destroys the program's VMs, hears from them, and runs the
 * quiescence action once all are idle.
 */
public interface JRX extends Remote
{
    public InLock createRemoteLock() throws RemoteException;

    /**
     * Creates a VM on the host of at, for a VM running on creatorHost.
     */
    public VM createVM(VM at, String creatorHost) throws RemoteException;

    /**
     * As createVM(VM, String); the VM's main class is className, started with the arguments
     * paramValues of the types paramTypes.
     */
    public VM createVM(VM at, String creatorHost, String className, Class[] paramTypes,
		       Object[] paramValues) throws RemoteException;

    /**
     * Creates a VM on host at, for a VM running on creatorHost.
     */
    public VM createVM(String at, String creatorHost) throws RemoteException;

    public VM createVM(String at, String creatorHost, String className, Class[] paramTypes,
		       Object[] paramValues) throws RemoteException;

    /**
     * False when no VM has that name.
     */
    public boolean destroyVM(String name) throws RemoteException;

    public void exit(int status) throws RemoteException;

    /**
     * The parameter types the named VM was created with.
     */
    public Class[] getParamTypes(String name) throws RemoteException;

    public Object[] getParamValues(String name) throws RemoteException;

    public RemoteOutputStream getStdErr() throws RemoteException;

    public RemoteInputStream getStdIn() throws RemoteException;

    public RemoteOutputStream getStdOut() throws RemoteException;

    /**
     * A started VM reports in.
     */
    public void hello(String name, VM vm, boolean ready) throws RemoteException;

    public void idle(String name) throws RemoteException;

    /**
     * Guards changes of an equivalence class of ops across VMs.
     */
    public void lockEC() throws RemoteException;

    public void notIdle(String name) throws RemoteException;

    public void ping() throws RemoteException;

    /**
     * Keeps cap to invoke at quiescence; refuses a second one.
     */
    public void registerQuiescenceAction(QuiescentCap cap)
	throws QuiescenceRegistrationException, RemoteException;

    public void unlockEC() throws RemoteException;
}
