/*****************************************************
 * jr generated file
 ****************************************************/
import java.rmi.*;
import edu.bramebex.jr.*;
import edu.bramebex.jr.jrx.*;
import java.rmi.*;
import java.io.Serializable;

/**
 * Remote interface of a void-to-void op: each invocation form carries a timestamp, and handler,
 * retOp, thrown and fretOp go along as the generated code passes them. InOp_voidTovoid_impl
 * implements it by queuing invocations, and ProcOp_voidTovoid_impl through ProcOp_voidTovoid.
 */
public interface Op_voidTovoid
  extends Op
{
    static final long serialVersionUID = 0;
    public void call(long JRtimestamp) throws java.rmi.RemoteException
;
    public Cap_voidTovoid cocall(long JRtimestamp) throws java.rmi.RemoteException
;
    /**
     * InOp_voidTovoid_impl stores fretOp in the queued record and returns a capability for the
     * fresh reply op, not for this one.
     */
    public Cap_voidTovoid cocall(long JRtimestamp, edu.bramebex.jr.RemoteHandler handler, Cap_voidTovoid fretOp) throws java.rmi.RemoteException;
    public void send(long JRtimestamp) throws java.rmi.RemoteException;
    public void send(long JRtimestamp, edu.bramebex.jr.RemoteHandler handler) throws java.rmi.RemoteException;
    public void send(long JRtimestamp, Op_voidTovoid.JRProxyOp retOp, edu.bramebex.jr.RemoteHandler handler, Exception thrown) throws java.rmi.RemoteException;
    public Cap_voidTovoid cosend(long JRtimestamp) throws java.rmi.RemoteException;
    public Cap_voidTovoid cosend(long JRtimestamp, edu.bramebex.jr.RemoteHandler handler) throws java.rmi.RemoteException;
    public Cap_voidTovoid cosend(long JRtimestamp, Exception thrown) throws java.rmi.RemoteException;
    public Cap_voidTovoid cosend(long JRtimestamp, Op_voidTovoid.JRProxyOp retOp, edu.bramebex.jr.RemoteHandler handler, Exception thrown) throws java.rmi.RemoteException;
    public Recv_voidTovoid recv() throws java.rmi.RemoteException;
    /**
     * Serializable wrapper that lets an op travel as an argument, as the retOp of an invocation
     * does. Each method forwards to theop and turns a RemoteException into the unchecked
     * jrCommunicationException, so callers need not declare it.
     */
    public static class JRProxyOp
	implements ProxyOp
    {
	Op_voidTovoid theop;
	public JRProxyOp(Op_voidTovoid theop)
	{
	    this.theop = theop;
	}
	/**
	 * Only call and the cocall forms are bracketed by sendAndDie before and ariseAndReceive in a
	 * finally. The second therefore runs even when the forwarded call throws, including the
	 * wrapped RemoteException.
	 */
	public final void call(long JRtimestamp)

	{
	    jrvm.sendAndDie();
	    try {
		this.theop.call(JRtimestamp);
	    } catch (RemoteException e) { throw new edu.bramebex.jr.jrCommunicationException(e); }
	    finally {
		jrvm.ariseAndReceive();
	    }
	}
	public final Cap_voidTovoid cocall(long JRtimestamp)

	{
	    jrvm.sendAndDie();
	    try {
		return this.theop.cocall(JRtimestamp);
	    } catch (RemoteException e) { throw new edu.bramebex.jr.jrCommunicationException(e); }
	    finally {
		jrvm.ariseAndReceive();
	    }
	}
	public final Cap_voidTovoid cocall(long JRtimestamp, edu.bramebex.jr.RemoteHandler handler, Cap_voidTovoid fretOp)
	{
	    jrvm.sendAndDie();
	    try {
		return this.theop.cocall(JRtimestamp, handler, fretOp);
	    } catch (RemoteException e) { throw new edu.bramebex.jr.jrCommunicationException(e); }
	    finally {
		jrvm.ariseAndReceive();
	    }
	}
	public final void send(long JRtimestamp)
	{
	    try {
		this.theop.send(JRtimestamp);
	    } catch (RemoteException e) { throw new edu.bramebex.jr.jrCommunicationException(e); }
	}
	/**
	 * What happens depends on theop: an InOp_voidTovoid_impl queues a record carrying thrown,
	 * while ProcOp_voidTovoid_impl does nothing with it.
	 */
	public final void send(long JRtimestamp, Exception thrown)
	{
	    try {
	    this.theop.send(JRtimestamp, thrown);
	    } catch (RemoteException e) { throw new edu.bramebex.jr.jrCommunicationException(e); }
	}
	 public final void send(long JRtimestamp, edu.bramebex.jr.RemoteHandler handler)
	{
	    try {
	    this.theop.send(JRtimestamp, handler);
	   } catch (RemoteException e) { throw new edu.bramebex.jr.jrCommunicationException(e); }
	}
	/**
	 * retOp, handler and thrown pass through unchanged; InOp_voidTovoid_impl stores them in the
	 * queued record, with a null fretOp.
	 */
	public final void send(long JRtimestamp, Op_voidTovoid.JRProxyOp retOp, edu.bramebex.jr.RemoteHandler handler, Exception thrown)	{
	    try {
	    this.theop.send(JRtimestamp, retOp, handler, thrown);
	    } catch (RemoteException e) { throw new edu.bramebex.jr.jrCommunicationException(e); }
	}
	public final Cap_voidTovoid cosend(long JRtimestamp)
	{
	    try {
	    return this.theop.cosend(JRtimestamp);
	    } catch (RemoteException e) { throw new edu.bramebex.jr.jrCommunicationException(e); }
	}
	public final Cap_voidTovoid cosend(long JRtimestamp, Exception thrown)
	{
	    try {
	    return this.theop.cosend(JRtimestamp, thrown);
	    } catch (RemoteException e) { throw new edu.bramebex.jr.jrCommunicationException(e); }
	}
	public final Cap_voidTovoid cosend(long JRtimestamp, edu.bramebex.jr.RemoteHandler handler)
	{
	    try {
	    return this.theop.cosend(JRtimestamp, handler);
	    } catch (RemoteException e) { throw new edu.bramebex.jr.jrCommunicationException(e); }
	}
	public final Cap_voidTovoid cosend(long JRtimestamp, Op_voidTovoid.JRProxyOp retOp, edu.bramebex.jr.RemoteHandler handler, Exception thrown)
	{
	    try {
	    return this.theop.cosend(JRtimestamp, retOp, handler, thrown);
	    } catch (RemoteException e) { throw new edu.bramebex.jr.jrCommunicationException(e); }
	}
	/**
	 * On an InOp_voidTovoid_impl this blocks until an invocation is queued, then removes the
	 * oldest one.
	 */
	public final Recv_voidTovoid recv()
	{
	    try {
	    return this.theop.recv();
	    } catch (RemoteException e) { throw new edu.bramebex.jr.jrCommunicationException(e); }
	}
	public final int length()
	{
	    try {
	    return this.theop.length();
	    } catch (RemoteException e) { throw new edu.bramebex.jr.jrCommunicationException(e); }
	}
	public final InLock getLock()
	{
	    try {
	    return this.theop.getLock();
	    } catch (RemoteException e) { throw new edu.bramebex.jr.jrCommunicationException(e); }
	}
	/**
	 * Long.MAX_VALUE when the queue is empty, so an empty op compares greater than any real
	 * timestamp.
	 */
	public final long getFirstTime()
	{
	    try {
	    return this.theop.getFirstTime();
	    } catch (RemoteException e) { throw new edu.bramebex.jr.jrCommunicationException(e); }
	}
	/**
	 * Hands back theop itself without a remote call, so unlike the other methods it cannot raise
	 * jrCommunicationException.
	 */
	public final Object getOp()
	{
	    return this.theop;
	}
	public final InOpIterator elements()
	{
	    try {
	    return this.theop.elements();
	    } catch (RemoteException e) { throw new edu.bramebex.jr.jrCommunicationException(e); }
	}
	/**
	 * Through Op_impl, true when site differs from the host name recorded where the op was made.
	 */
	public final boolean isRemote(String site)
	{
	    try {
	    return this.theop.isRemote(site);
	    } catch (RemoteException e) { throw new edu.bramebex.jr.jrCommunicationException(e); }
	}
	/**
	 * Op_impl treats this as delete(true): the op and its lock are unexported, and later calls
	 * through this proxy fail with jrCommunicationException.
	 */
	public final void delete()
	{
	    try {
	    this.theop.delete();
	    } catch (RemoteException e) { throw new edu.bramebex.jr.jrCommunicationException(e); }
	}
	public final void delete(boolean reg)
	{
	    try {
	    this.theop.delete(reg);
	    } catch (RemoteException e) { throw new edu.bramebex.jr.jrCommunicationException(e); }
	}
    }
}
