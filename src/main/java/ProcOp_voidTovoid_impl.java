/*****************************************************
 * jr generated file
 ****************************************************/
import edu.bramebex.jr.*;
import edu.bramebex.jr.jrx.*;
import java.rmi.*;
import java.io.Serializable;

/**
 * Leaves every invocation form abstract except the two taking an Exception, and inherits the lock,
 * the site, getLock, isRemote and delete from Op_impl. A concrete subclass must also supply
 * getFirstTime and deliverPendingMessages, which neither this class nor Op_impl defines.
 */
public abstract class ProcOp_voidTovoid_impl
  extends Op_impl
  implements ProcOp_voidTovoid
{
    /**
     * Op_impl's constructor runs first: it makes the lock and records the site's host name,
     * throwing RemoteException when no host name can be found, and UnicastRemoteObject exports the
     * op.
     */
    public ProcOp_voidTovoid_impl() throws java.rmi.RemoteException
    {}
    public abstract void call(long JRtimestamp
) throws java.rmi.RemoteException
;
    public abstract Cap_voidTovoid cocall(long JRtimestamp
) throws java.rmi.RemoteException
;
    public abstract Cap_voidTovoid cocall(long JRtimestamp
, edu.bramebex.jr.RemoteHandler handler, Cap_voidTovoid fretOp) throws java.rmi.RemoteException;
    public abstract void send(long JRtimestamp) throws java.rmi.RemoteException;
    public abstract void send(long JRtimestamp, edu.bramebex.jr.RemoteHandler handler) throws java.rmi.RemoteException;
    public void send(long JRtimestamp, Exception handler) throws java.rmi.RemoteException
{ /* shouldn't be called for a ProcOp */ }
    public abstract void send(long JRtimestamp, 	Op_voidTovoid.JRProxyOp retOp, 
edu.bramebex.jr.RemoteHandler handler, Exception thrown) throws java.rmi.RemoteException;
    public abstract Cap_voidTovoid cosend(long JRtimestamp) throws java.rmi.RemoteException;
    public abstract Cap_voidTovoid cosend(long JRtimestamp, edu.bramebex.jr.RemoteHandler handler) throws java.rmi.RemoteException;
    /**
     * A caller gets null instead of a capability, so it must not use the result.
     */
    public Cap_voidTovoid cosend(long JRtimestamp, Exception handler) throws java.rmi.RemoteException
{ /* shouldn't be called for a ProcOp */ return null;}
    public abstract Cap_voidTovoid cosend(long JRtimestamp, 	Op_voidTovoid.JRProxyOp retOp, 
edu.bramebex.jr.RemoteHandler handler, Exception thrown) throws java.rmi.RemoteException;
    public abstract Recv_voidTovoid recv() throws java.rmi.RemoteException;
    public abstract int length() throws java.rmi.RemoteException;
    public abstract InOpIterator elements() throws java.rmi.RemoteException;
}
