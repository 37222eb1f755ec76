import static org.junit.Assert.*;

import edu.bramebex.jr.InOpIterator;
import edu.bramebex.jr.jrx.InLock;
import edu.bramebex.jr.jrx.InLock_impl;
import edu.bramebex.jr.jrx.InLock_impl_Stub;

import java.rmi.MarshalledObject;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.ServerException;
import java.rmi.server.RemoteObject;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/**
 * The input op worked through InOp_voidTovoid_impl_Stub by two clients: a sends and calls, b
 * receives and replies.
 */
public class InOpTest
{
    private final List<Remote> exported = new ArrayList<Remote>();
    private InOp_voidTovoid a, b;

    private void export() throws Exception
    {
	InOp_voidTovoid_impl op = new InOp_voidTovoid_impl();
	exported.add(op);
	exported.add(op.getLock());
	Remote stub = RemoteObject.toStub(op);
	assertTrue(stub instanceof InOp_voidTovoid_impl_Stub);
	a = (InOp_voidTovoid) stub;
	b = (InOp_voidTovoid) new MarshalledObject<InOp_voidTovoid>(a).get();
    }

    private static <T> FutureTask<T> async(Callable<T> c)
    {
	FutureTask<T> task = new FutureTask<T>(c);
	new Thread(task).start();
	return task;
    }

    /** b receives one invocation and replies to it with thrown (null: a plain reply). */
    private FutureTask<Long> replier(Exception thrown)
    {
	return async(() -> {
	    Recv_voidTovoid r = b.recv();
	    if (thrown == null)
		r.retOp.send(r.timestamp);
	    else
		r.retOp.send(r.timestamp, thrown);
	    return r.timestamp;
	});
    }

    @After
    public void unexport() throws Exception
    {
	for (Remote r : exported) {
	    try {
		UnicastRemoteObject.unexportObject(r, true);
	    } catch (NoSuchObjectException e) {
		// deleted by the test
	    }
	}
    }

    @Test(timeout = 10000)
    public void sendsAreQueuedAndReceivedInOrder() throws Exception
    {
	export();
	assertEquals(Long.MAX_VALUE, b.getFirstTime());
	a.send(5);
	Cap_voidTovoid cap = a.cosend(7);
	assertTrue(cap.getOp() instanceof InOp_voidTovoid_impl_Stub);
	assertEquals(2, b.length());
	assertEquals(5, b.getFirstTime());
	InOpIterator it = b.elements();
	assertEquals(5, ((Recv_voidTovoid) it.next()).timestamp);
	assertEquals(7, ((Recv_voidTovoid) it.next()).timestamp);
	assertFalse(it.hasNext());
	Recv_voidTovoid r = b.recv();
	assertEquals(5, r.timestamp);
	assertNull(r.retOp);
	assertEquals(7, cap.getOp().recv().timestamp);
	assertEquals(0, b.length());
	InLock lock = b.getLock();
	assertTrue(lock instanceof InLock_impl_Stub);
	assertTrue(lock.acquireInnerLock(0, false));
	assertFalse(a.getLock().acquireInnerLock(0, false));
	lock.releaseInnerLock(false, true);
    }

    @Test(timeout = 10000)
    public void callWaitsForTheReplyAndCocallsReplyReachesTheCap() throws Exception
    {
	export();
	FutureTask<Void> call = async(() -> { a.call(3); return null; });
	Thread.sleep(200);
	assertFalse(call.isDone());
	assertEquals(3L, (long) replier(null).get(5, TimeUnit.SECONDS));
	call.get(5, TimeUnit.SECONDS);
	Cap_voidTovoid cap = a.cocall(4);
	assertTrue(cap.getOp() instanceof InOp_voidTovoid_impl_Stub);
	replier(null).get(5, TimeUnit.SECONDS);
	assertEquals(4, cap.getOp().recv().timestamp);
	cap.getOp().delete();
	a.delete();
	try {
	    b.call(1);
	    fail("call on a deleted op");
	} catch (NoSuchObjectException e) {
	}
    }

    @Test(timeout = 10000)
    public void callThrowsTheRepliedException() throws Exception
    {
	export();
	FutureTask<Long> reply = replier(new IllegalStateException("unchecked"));
	try {
	    a.call(1);
	    fail("no exception from the reply");
	} catch (IllegalStateException e) {
	    assertEquals("unchecked", e.getMessage());
	}
	reply.get(5, TimeUnit.SECONDS);
	reply = replier(new Exception("checked"));
	try {
	    a.call(2);
	    fail("no exception from the reply");
	} catch (ServerException e) {
	    // RMI wraps the ServerException the op throws in one of its own
	    assertEquals("checked", e.getCause().getCause().getMessage());
	}
	reply.get(5, TimeUnit.SECONDS);
    }

    /**
     * A send that finds the lock held waits in the pending list until the holder releases the
     * lock, or waits on it as recv does.
     */
    @Test(timeout = 10000)
    public void sendToABusyOpIsDeliveredByTheHolder() throws Exception
    {
	export();
	InLock lock = a.getLock();
	assertTrue(lock.acquireInnerLock(0, false));
	a.send(1);
	assertEquals(0, b.length());
	lock.releaseInnerLock(false, true);
	assertEquals(1, b.length());
	assertTrue(lock.acquireInnerLock(0, false));
	a.send(2);
	assertEquals(1, b.length());
	lock.waitInnerLock();
	assertEquals(2, b.length());
	lock.releaseInnerLock(false, true);
    }

    /**
     * Without force RMI refuses to unexport while a call is in progress, and the delete through
     * the stub is one.
     */
    @Test(timeout = 10000)
    public void deleteWithoutForceThroughTheStubEndsTheOpAndItsLock() throws Exception
    {
	export();
	InLock lock = a.getLock();
	a.delete(false);
	try {
	    b.length();
	    fail("length on a deleted op");
	} catch (NoSuchObjectException e) {
	}
	try {
	    lock.lock();
	    fail("lock of a deleted op");
	} catch (NoSuchObjectException e) {
	}
    }

    /**
     * A send that registers while another send frees the lock for its message is queued before
     * that send returns: here the op's lock forwards to one that is slow to free.
     */
    @Test(timeout = 10000)
    public void sendRegisteredWhileAnotherFreesTheLockIsCounted() throws Exception
    {
	CountDownLatch freeing = new CountDownLatch(1), free = new CountDownLatch(1);
	InLock_impl slow = new InLock_impl() {
	    public void unlockMes() throws RemoteException
	    {
		freeing.countDown();
		try {
		    free.await();
		} catch (InterruptedException e) {
		    throw new RemoteException("interrupted", e);
		}
		super.unlockMes();
	    }
	};
	exported.add(slow);
	export();
	a.getLock().forwardTo(slow);
	FutureTask<Void> first = async(() -> { a.send(1); return null; });
	freeing.await();
	a.send(2);
	free.countDown();
	first.get(5, TimeUnit.SECONDS);
	assertEquals(2, b.length());
    }
}
