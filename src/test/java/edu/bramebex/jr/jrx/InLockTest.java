/*
 * Works InLock_impl through its stub in three scenarios: two clients excluding each other, one
 * lock forwarded to another while an op waits to be delivered, and waiters being woken. A second
 * client is made by marshalling the first stub and reading it back, which gives a separate stub
 * for the same remote lock. Every exported object is recorded so unexport can remove it after each
 * test.
 */
package edu.bramebex.jr.jrx;

import static org.junit.Assert.*;

import edu.bramebex.jr.InOpIterator;
import edu.bramebex.jr.Op_impl;

import java.rmi.MarshalledObject;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RemoteObject;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/**
 * The real lock worked through InLock_impl_Stub. Five of the stub's method hashes are not the
 * ones RMI computes, so those calls answer only because the server dispatches through
 * InLock_impl_Skel.
 */
public class InLockTest
{
    /** An op that only counts deliverPendingMessages calls. */
    static class RecordingOp extends Op_impl
    {
	volatile int delivered;

	RecordingOp() throws RemoteException {}

	public void deliverPendingMessages() { delivered++; }
	public InOpIterator elements() { return null; }
	public long getFirstTime() { return Long.MAX_VALUE; }
	public int length() { return 0; }
	public void send(long JRtimestamp, Exception thrown) {}
    }

    private final List<Remote> exported = new ArrayList<Remote>();

    /**
     * Records the lock for unexporting, then checks that toStub gives the generated
     * InLock_impl_Stub and not a dynamic proxy.
     */
    private InLock stub(InLock_impl lock) throws Exception
    {
	exported.add(lock);
	Remote stub = RemoteObject.toStub(lock);
	assertTrue(stub instanceof InLock_impl_Stub);
	return (InLock) stub;
    }

    private static <T> FutureTask<T> async(Callable<T> c)
    {
	FutureTask<T> task = new FutureTask<T>(c);
	new Thread(task).start();
	return task;
    }

    @After
    public void unexport() throws Exception
    {
	for (Remote r : exported)
	    UnicastRemoteObject.unexportObject(r, true);
    }

    @Test
    public void secondClientWaitsForTheFirst() throws Exception
    {
	InLock a = stub(new InLock_impl());
	InLock b = (InLock) new MarshalledObject<InLock>(a).get();
	a.lockEC();
	a.lock();
	// b asks for the lock while a holds it; if b has not finished after 200 ms, it is taken to be
	// blocked.
	FutureTask<Void> second = async(() -> { b.lock(); return null; });
	Thread.sleep(200);
	assertFalse(second.isDone());
	a.unlock();
	second.get(5, TimeUnit.SECONDS);
	// b now holds the lock after its call returned, so a 50 ms acquireInnerLock attempt through a
	// fails.
	assertFalse(a.acquireInnerLock(50, true));
	a.unlockEC();
    }

    @Test
    public void forwardedLockRegistersAndDeliversOnTheInnerLock() throws Exception
    {
	InLock outer = stub(new InLock_impl()), inner = stub(new InLock_impl());
	RecordingOp op = new RecordingOp();
	exported.add(op);
	exported.add(op.getLock());
	// The id stays the same across calls and differs between two locks.
	assertEquals(outer.getLockId(), outer.getLockId());
	assertNotEquals(outer.getLockId(), inner.getLockId());
	// After forwardTo, the ids show that outer's inner lock is inner itself.
	outer.forwardTo(inner);
	assertEquals(inner.getLockId(), outer.getInnerLock().getLockId());
	// Acquiring through outer takes inner, so lock_or_register on inner finds it held and
	// registers op instead. Releasing through outer then delivers to op once.
	assertTrue(outer.acquireInnerLock(0, false));
	assertFalse(inner.lock_or_register(op));
	outer.releaseInnerLock(false, true);
	assertEquals(1, op.delivered);
	// innerLorR finds the lock free and takes it, so inner cannot be acquired. No op is registered
	// this time, so the release leaves the count at 1.
	assertTrue(outer.innerLorR(op));
	assertFalse(inner.acquireInnerLock(0, false));
	outer.releaseInnerLock(false, true);
	assertEquals(1, op.delivered);
    }

    @Test
    public void waitOnLockWakesOnUnlockMes() throws Exception
    {
	InLock lock = stub(new InLock_impl());
	lock.lock();
	FutureTask<Void> waiter = async(() -> { lock.waitOnLock(); return null; });
	// This lock call from the same stub returns while the waiter is still waiting.
	lock.lock();
	assertFalse(waiter.isDone());
	// unlockMes is what wakes waitOnLock. The lock stays held afterwards, as the failed
	// acquireInnerLock shows.
	lock.unlockMes();
	waiter.get(5, TimeUnit.SECONDS);
	assertFalse(lock.acquireInnerLock(0, false));
	FutureTask<Long> count = async(lock::waitInnerLock);
	lock.lock();
	lock.unlockMes();
	// waitInnerLock returns only after the following lock and unlockMes round; its result here is
	// 2.
	assertEquals(2L, (long) count.get(5, TimeUnit.SECONDS));
    }
}
