package edu.bramebex.jr;

import edu.bramebex.jr.jrx.InLock;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * What every op offers remotely, whatever its parameter and return types. The generated op
 * interfaces add their own call, send, cosend and recv forms.
 */
public interface Op extends Remote
{
    /**
     * Same as delete(true).
     */
    public void delete() throws RemoteException;

    /**
     * Unexports the op and its lock; calls in progress end, with or without force, and later
     * calls on the op fail.
     */
    public void delete(boolean force) throws RemoteException;

    /**
     * Queues the invocations that waited while the op's lock was busy.
     */
    public void deliverPendingMessages() throws RemoteException;

    /**
     * A snapshot of the queued invocations.
     */
    public InOpIterator elements() throws RemoteException;

    /**
     * The timestamp of the first queued invocation, Long.MAX_VALUE when none.
     */
    public long getFirstTime() throws RemoteException;

    /**
     * The lock the op shares with its equivalence class.
     */
    public InLock getLock() throws RemoteException;

    /**
     * True when site is not the site the op was made on.
     */
    public boolean isRemote(String site) throws RemoteException;

    /**
     * The number of queued invocations.
     */
    public int length() throws RemoteException;

    public void send(long JRtimestamp, Exception thrown) throws RemoteException;
}
