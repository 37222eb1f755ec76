/*
 * Exports a CountingProc and drives it through its RMI stub. The stub's call must have run the
 * body by the time it returns, while send may return first, so the second check waits for the run.
 * A Semaphore counts body runs, and both the proc and its lock are unexported afterwards, whether
 * the checks pass or fail.
 */
import static org.junit.Assert.*;

import edu.bramebex.jr.InOpIterator;
import edu.bramebex.jr.RemoteHandler;

import java.rmi.RemoteException;
import java.rmi.server.RemoteObject;
import java.rmi.server.UnicastRemoteObject;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * A concrete proc op, as the translated program writes one, worked through
 * ProcOp_voidTovoid_impl_Stub: call runs the body in the caller's server thread, send in a thread
 * of its own.
 */
public class ProcOpTest
{
    /**
     * Only call and the one-argument send do work. Every other op method does nothing or returns
     * null, 0 or Long.MAX_VALUE, so the class can be instantiated.
     */
    static class CountingProc extends ProcOp_voidTovoid_impl
    {
	/**
	 * Starts with no permits, so each permit present stands for one finished run of body.
	 */
	final Semaphore ran = new Semaphore(0);

	CountingProc() throws RemoteException {}

	private void body() { ran.release(); }

	public void call(long JRtimestamp) { body(); }
	public void send(long JRtimestamp) { new Thread(this::body).start(); }
	public Cap_voidTovoid cocall(long JRtimestamp) { return null; }
	public Cap_voidTovoid cocall(long JRtimestamp, RemoteHandler handler, Cap_voidTovoid fretOp) { return null; }
	public void send(long JRtimestamp, RemoteHandler handler) {}
	public void send(long JRtimestamp, Op_voidTovoid.JRProxyOp retOp, RemoteHandler handler, Exception thrown) {}
	public Cap_voidTovoid cosend(long JRtimestamp) { return null; }
	public Cap_voidTovoid cosend(long JRtimestamp, RemoteHandler handler) { return null; }
	public Cap_voidTovoid cosend(long JRtimestamp, Op_voidTovoid.JRProxyOp retOp, RemoteHandler handler, Exception thrown) { return null; }
	public Recv_voidTovoid recv() { return null; }
	public int length() { return 0; }
	public InOpIterator elements() { return null; }
	public long getFirstTime() { return Long.MAX_VALUE; }
	public void deliverPendingMessages() {}
    }

    @Test(timeout = 10000)
    public void callAndSendRunTheBody() throws Exception
    {
	CountingProc proc = new CountingProc();
	try {
	    Object stub = RemoteObject.toStub(proc);
	    assertTrue(stub instanceof ProcOp_voidTovoid_impl_Stub);
	    ProcOp_voidTovoid op = (ProcOp_voidTovoid) stub;
	    // call runs body inside the remote call, so exactly one permit exists once it returns.
	    op.call(1);
	    assertEquals(1, proc.ran.availablePermits());
	    op.send(2);
	    // send starts a thread and may return before body runs, so wait up to five seconds for two
	    // permits: one from the call and one from the send.
	    assertTrue(proc.ran.tryAcquire(2, 5, TimeUnit.SECONDS));
	} finally {
	    // getLock returns an object exported apart from the proc, so it is unexported here as
	    // well.
	    UnicastRemoteObject.unexportObject(proc, true);
	    UnicastRemoteObject.unexportObject(proc.getLock(), true);
	}
    }
}
