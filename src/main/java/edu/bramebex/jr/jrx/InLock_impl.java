package edu.bramebex.jr.jrx;

import edu.bramebex.jr.Op;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;

/**
 * The lock behind InLock_impl_Stub; InLock_impl_Skel dispatches to it. The state is guarded by
 * this object's monitor, and no remote call is made while holding it.
 */
public class InLock_impl
    extends UnicastRemoteObject
    implements InLock
{
    private final LockId id = new LockId();
    private boolean locked;
    private boolean lockedEC;
    /**
     * The number of unlockMes calls so far; waitOnLock waits for it to change.
     */
    private long messages;
    /**
     * The lock this one stands for; null when none.
     */
    private InLock forward;
    /**
     * The ops lock_or_register found the lock busy for.
     */
    private final List<Op> registered = new ArrayList<Op>();

    public InLock_impl() throws RemoteException
    {
    }

    /**
     * Waits on the monitor, which the caller holds, up to ms (0: no limit).
     */
    private void pause(long ms) throws RemoteException
    {
	try {
	    wait(ms);
	} catch (InterruptedException e) {
	    Thread.currentThread().interrupt();
	    throw new RemoteException("interrupted while waiting on the lock", e);
	}
    }

    public boolean acquireInnerLock(long timeout, boolean wait) throws RemoteException
    {
	InLock inner = getInnerLock();
	if (inner != this)
	    return inner.acquireInnerLock(timeout, wait);
	synchronized (this) {
	    long end = System.currentTimeMillis() + timeout;
	    while (locked && wait) {
		long left = end - System.currentTimeMillis();
		if (timeout != 0 && left <= 0)
		    break;
		pause(timeout == 0 ? 0 : left);
	    }
	    if (locked)
		return false;
	    locked = true;
	    return true;
	}
    }

    public synchronized void forwardTo(InLock il) throws RemoteException
    {
	forward = il;
    }

    public InLock getInnerLock() throws RemoteException
    {
	InLock next;
	synchronized (this) {
	    next = forward;
	}
	return next == null ? this : next.getInnerLock();
    }

    public LockId getLockId() throws RemoteException
    {
	return id;
    }

    public boolean innerLorR(Op op) throws RemoteException
    {
	InLock inner = getInnerLock();
	return inner == this ? lock_or_register(op) : inner.lock_or_register(op);
    }

    public synchronized void lock() throws RemoteException
    {
	while (locked)
	    pause(0);
	locked = true;
    }

    public synchronized void lockEC() throws RemoteException
    {
	while (lockedEC)
	    pause(0);
	lockedEC = true;
    }

    public synchronized boolean lock_or_register(Op op) throws RemoteException
    {
	if (!locked) {
	    locked = true;
	    return true;
	}
	registered.add(op);
	return false;
    }

    public void releaseInnerLock(boolean retainLock, boolean runStartAfter) throws RemoteException
    {
	InLock inner = getInnerLock();
	if (inner != this) {
	    inner.releaseInnerLock(retainLock, runStartAfter);
	    return;
	}
	if (!retainLock)
	    unlock();
	if (runStartAfter)
	    deliverRegistered();
    }

    /**
     * Calls deliverPendingMessages on the ops registered so far, and forgets them. Outside the
     * monitor: an op delivering its messages takes this lock again.
     */
    private void deliverRegistered() throws RemoteException
    {
	List<Op> ops;
	synchronized (this) {
	    ops = new ArrayList<Op>(registered);
	    registered.clear();
	}
	for (Op op : ops)
	    op.deliverPendingMessages();
    }

    public synchronized void unlock() throws RemoteException
    {
	locked = false;
	notifyAll();
    }

    public synchronized void unlockEC() throws RemoteException
    {
	lockedEC = false;
	notifyAll();
    }

    /**
     * The ops registered while the sender had the lock deliver once it is freed: else a send that
     * registered then would return with its message left pending.
     */
    public void unlockMes() throws RemoteException
    {
	synchronized (this) {
	    messages++;
	    unlock();
	}
	deliverRegistered();
    }

    public long waitInnerLock() throws RemoteException
    {
	InLock inner = getInnerLock();
	if (inner != this)
	    return inner.waitInnerLock();
	waitOnLock();
	// The caller holds the lock again: no message comes in before this read.
	synchronized (this) {
	    return messages;
	}
    }

    /**
     * The ops registered while the holder had the lock deliver once it is freed, as on a release
     * with runStartAfter: else a message sent then would wait for a release the waiter never
     * makes.
     */
    public void waitOnLock() throws RemoteException
    {
	long seen;
	synchronized (this) {
	    seen = messages;
	    unlock();
	}
	deliverRegistered();
	synchronized (this) {
	    while (messages == seen)
		pause(0);
	    while (locked)
		pause(0);
	    locked = true;
	}
    }
}
