import edu.bramebex.jr.RemoteHandler;

import java.io.Serializable;

/**
 * One invocation of an Op_voidTovoid, as queued by the op and handed out by recv.
 */
public class Recv_voidTovoid
    implements Serializable
{
    private static final long serialVersionUID = 1L;

    public final long timestamp;
    /**
     * Where the reply goes; null for a send.
     */
    public final Op_voidTovoid.JRProxyOp retOp;
    public final RemoteHandler handler;
    public final Exception thrown;
    public final Cap_voidTovoid fretOp;

    public Recv_voidTovoid(long timestamp, Op_voidTovoid.JRProxyOp retOp, RemoteHandler handler,
			   Exception thrown, Cap_voidTovoid fretOp)
    {
	this.timestamp = timestamp;
	this.retOp = retOp;
	this.handler = handler;
	this.thrown = thrown;
	this.fretOp = fretOp;
    }
}
