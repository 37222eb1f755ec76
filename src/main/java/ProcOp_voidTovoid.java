/*****************************************************
 * jr generated file
 ****************************************************/
import edu.bramebex.jr.*;
import edu.bramebex.jr.jrx.*;
import java.rmi.*;
import java.io.Serializable;

/**
 * Variant of Op_voidTovoid that redeclares its forms and adds length, deliverPendingMessages,
 * elements and isRemote, all also declared by Op; ProcOp_voidTovoid_impl is the abstract base
 * implementing it.
 */
public interface ProcOp_voidTovoid
  extends Op_voidTovoid
{
    public void call(long JRtimestamp) throws java.rmi.RemoteException
;
    public Cap_voidTovoid cocall(long JRtimestamp) throws java.rmi.RemoteException
;
    public Cap_voidTovoid cocall(long JRtimestamp, edu.bramebex.jr.RemoteHandler handler, Cap_voidTovoid fretOp) throws java.rmi.RemoteException;
    public void send(long JRtimestamp) throws java.rmi.RemoteException;
    public void send(long JRtimestamp, edu.bramebex.jr.RemoteHandler handler) throws java.rmi.RemoteException;
    /**
     * ProcOp_voidTovoid_impl implements this form and the matching cosend as no-ops, the cosend
     * returning null.
     */
    public void send(long JRtimestamp, Exception handler) throws java.rmi.RemoteException;
    public void send(long JRtimestamp, 	Op_voidTovoid.JRProxyOp retOp, 
edu.bramebex.jr.RemoteHandler handler, Exception thrown) throws java.rmi.RemoteException;
    public Cap_voidTovoid cosend(long JRtimestamp) throws java.rmi.RemoteException;
    public Cap_voidTovoid cosend(long JRtimestamp, edu.bramebex.jr.RemoteHandler handler) throws java.rmi.RemoteException;
    public Cap_voidTovoid cosend(long JRtimestamp, Exception handler) throws java.rmi.RemoteException;
    public Cap_voidTovoid cosend(long JRtimestamp, 	Op_voidTovoid.JRProxyOp retOp, 
edu.bramebex.jr.RemoteHandler handler, Exception thrown) throws java.rmi.RemoteException;
    public Recv_voidTovoid recv() throws java.rmi.RemoteException;
    public int length() throws java.rmi.RemoteException;
    /**
     * InLock_impl calls this on each op it registered in lock_or_register once the lock is freed,
     * whether by releaseInnerLock with runStartAfter, by unlockMes or by waitOnLock.
     */
    public void deliverPendingMessages() throws java.rmi.RemoteException;
    public abstract InOpIterator elements() throws java.rmi.RemoteException;
    public abstract boolean isRemote(String site) throws java.rmi.RemoteException;
}
