package edu.bramebex.jr;

import edu.bramebex.jr.jrx.InLock;
import edu.bramebex.jr.jrx.InLock_impl;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Base of every op class: holds the op's lock and the site it was made on. Ops that queue
 * invocations supply getFirstTime, deliverPendingMessages and the rest of Op.
 */
public abstract class Op_impl
    extends UnicastRemoteObject
    implements Op
{
    private final InLock_impl lock;
    /**
     * The host name of the VM that made the op: java.rmi.server.hostname when set.
     */
    private final String site;

    public Op_impl() throws RemoteException
    {
	lock = new InLock_impl();
	String host = System.getProperty("java.rmi.server.hostname");
	if (host == null) {
	    try {
		host = InetAddress.getLocalHost().getHostName();
	    } catch (UnknownHostException e) {
		throw new RemoteException("no host name for the op's site", e);
	    }
	}
	site = host;
    }

    public InLock getLock() throws RemoteException
    {
	return lock;
    }

    public boolean isRemote(String site) throws RemoteException
    {
	return !this.site.equals(site);
    }

    public void delete() throws RemoteException
    {
	delete(true);
    }

    /**
     * Unexports the op and its lock. Without force RMI refuses while a call is in progress, as a
     * delete through a stub is itself; the unexport is then forced, which lets calls in progress
     * end but refuses later ones.
     */
    public void delete(boolean force) throws RemoteException
    {
	if (!UnicastRemoteObject.unexportObject(this, force))
	    UnicastRemoteObject.unexportObject(this, true);
	UnicastRemoteObject.unexportObject(lock, true);
    }
}
