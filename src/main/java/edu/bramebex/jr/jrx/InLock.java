package edu.bramebex.jr.jrx;

import edu.bramebex.jr.Op;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The lock an equivalence class of ops shares. A lock can be forwarded to another; the inner
 * lock is the last one of the forwards, and the *Inner* methods act on it.
 */
public interface InLock extends Remote
{
    /**
     * Takes the inner lock. When it is busy and wait is set, waits up to timeout ms (0: no
     * limit). True when taken.
     */
    public boolean acquireInnerLock(long timeout, boolean wait) throws RemoteException;

    /**
     * From now on this lock stands for il.
     */
    public void forwardTo(InLock il) throws RemoteException;

    /**
     * Follows the forwards to the last lock; this lock when it has none.
     */
    public InLock getInnerLock() throws RemoteException;

    /**
     * Equal for the same lock, also after travelling; different for different locks.
     */
    public LockId getLockId() throws RemoteException;

    /**
     * lock_or_register on the inner lock.
     */
    public boolean innerLorR(Op op) throws RemoteException;

    /**
     * Waits until the lock is free and takes it.
     */
    public void lock() throws RemoteException;

    /**
     * lock() for the second lock, which guards changes of the equivalence class.
     */
    public void lockEC() throws RemoteException;

    /**
     * Takes the lock when free and returns true; else registers op for the next
     * releaseInnerLock with runStartAfter and returns false.
     */
    public boolean lock_or_register(Op op) throws RemoteException;

    /**
     * Unless retainLock, frees the inner lock. With runStartAfter, then calls
     * deliverPendingMessages on each op registered with it meanwhile, and forgets them.
     */
    public void releaseInnerLock(boolean retainLock, boolean runStartAfter) throws RemoteException;

    public void unlock() throws RemoteException;

    public void unlockEC() throws RemoteException;

    /**
     * A message arrived: frees the lock and wakes the threads in waitOnLock.
     */
    public void unlockMes() throws RemoteException;

    /**
     * waitOnLock on the inner lock; returns how many messages that lock has seen.
     */
    public long waitInnerLock() throws RemoteException;

    /**
     * Called by the holder: frees the lock, waits for the next unlockMes, then takes it again.
     */
    public void waitOnLock() throws RemoteException;
}
