import edu.bramebex.jr.InOpIterator;
import edu.bramebex.jr.Op_impl;
import edu.bramebex.jr.RemoteHandler;
import edu.bramebex.jr.jrx.InLock;
import edu.bramebex.jr.jrx.jrvm;

import java.rmi.RemoteException;
import java.rmi.ServerException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * An input op of type void to void: a FIFO of invocations under the op's InLock. An invocation
 * that finds the inner lock busy waits in a pending list until deliverPendingMessages queues it.
 * The lists are guarded by the queue's monitor, which is never held across a call on the lock.
 */
public class InOp_voidTovoid_impl
    extends Op_impl
    implements InOp_voidTovoid
{
    private final LinkedList<Recv_voidTovoid> queue = new LinkedList<Recv_voidTovoid>();
    private final List<Recv_voidTovoid> pending = new ArrayList<Recv_voidTovoid>();

    public InOp_voidTovoid_impl() throws RemoteException
    {
    }

    /**
     * The record goes to the pending list first, so that a holder of the lock that innerLorR
     * registered this op with finds it there.
     */
    private void add(Recv_voidTovoid r) throws RemoteException
    {
	synchronized (queue) {
	    pending.add(r);
	}
	deliverPendingMessages();
    }

    public void deliverPendingMessages() throws RemoteException
    {
	synchronized (queue) {
	    if (pending.isEmpty())
		return;
	}
	InLock lock = getLock();
	if (lock.innerLorR(this)) {
	    synchronized (queue) {
		queue.addAll(pending);
		pending.clear();
	    }
	    lock.getInnerLock().unlockMes();
	}
    }

    public void send(long JRtimestamp) throws RemoteException
    {
	add(new Recv_voidTovoid(JRtimestamp, null, null, null, null));
    }

    public void send(long JRtimestamp, RemoteHandler handler) throws RemoteException
    {
	add(new Recv_voidTovoid(JRtimestamp, null, handler, null, null));
    }

    public void send(long JRtimestamp, Exception thrown) throws RemoteException
    {
	add(new Recv_voidTovoid(JRtimestamp, null, null, thrown, null));
    }

    public void send(long JRtimestamp, Op_voidTovoid.JRProxyOp retOp, RemoteHandler handler,
		     Exception thrown) throws RemoteException
    {
	add(new Recv_voidTovoid(JRtimestamp, retOp, handler, thrown, null));
    }

    public Cap_voidTovoid cosend(long JRtimestamp) throws RemoteException
    {
	send(JRtimestamp);
	return new Cap_voidTovoid(this);
    }

    public Cap_voidTovoid cosend(long JRtimestamp, RemoteHandler handler) throws RemoteException
    {
	send(JRtimestamp, handler);
	return new Cap_voidTovoid(this);
    }

    public Cap_voidTovoid cosend(long JRtimestamp, Exception thrown) throws RemoteException
    {
	send(JRtimestamp, thrown);
	return new Cap_voidTovoid(this);
    }

    public Cap_voidTovoid cosend(long JRtimestamp, Op_voidTovoid.JRProxyOp retOp,
				 RemoteHandler handler, Exception thrown) throws RemoteException
    {
	send(JRtimestamp, retOp, handler, thrown);
	return new Cap_voidTovoid(this);
    }

    /**
     * Waits for the reply on a fresh op; its exception, if any, is thrown here, a checked one
     * wrapped in ServerException.
     */
    public void call(long JRtimestamp) throws RemoteException
    {
	InOp_voidTovoid_impl reply = new InOp_voidTovoid_impl();
	Recv_voidTovoid r;
	try {
	    add(new Recv_voidTovoid(JRtimestamp, new Op_voidTovoid.JRProxyOp(reply), null, null, null));
	    jrvm.sendAndDie();
	    try {
		r = reply.recv();
	    } finally {
		jrvm.ariseAndReceive();
	    }
	} finally {
	    reply.delete();
	}
	if (r.thrown instanceof RuntimeException)
	    throw (RuntimeException) r.thrown;
	if (r.thrown != null)
	    throw new ServerException("the invocation replied with an exception", r.thrown);
    }

    public Cap_voidTovoid cocall(long JRtimestamp) throws RemoteException
    {
	return cocall(JRtimestamp, null, null);
    }

    /**
     * The reply goes to a fresh op; the returned capability reaches it.
     */
    public Cap_voidTovoid cocall(long JRtimestamp, RemoteHandler handler, Cap_voidTovoid fretOp)
	throws RemoteException
    {
	InOp_voidTovoid_impl reply = new InOp_voidTovoid_impl();
	add(new Recv_voidTovoid(JRtimestamp, new Op_voidTovoid.JRProxyOp(reply), handler, null, fretOp));
	return new Cap_voidTovoid(reply);
    }

    public Recv_voidTovoid recv() throws RemoteException
    {
	InLock lock = getLock();
	lock.acquireInnerLock(0, true);
	try {
	    while (length() == 0)
		lock.waitInnerLock();
	    synchronized (queue) {
		return queue.removeFirst();
	    }
	} finally {
	    lock.releaseInnerLock(false, true);
	}
    }

    public int length() throws RemoteException
    {
	synchronized (queue) {
	    return queue.size();
	}
    }

    public InOpIterator elements() throws RemoteException
    {
	synchronized (queue) {
	    return new InOpIterator(queue);
	}
    }

    public long getFirstTime() throws RemoteException
    {
	synchronized (queue) {
	    return queue.isEmpty() ? Long.MAX_VALUE : queue.getFirst().timestamp;
	}
    }
}
