import java.io.Serializable;

/**
 * A capability for an Op_voidTovoid: the holder invokes or receives from the op through it.
 */
public class Cap_voidTovoid
    implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final Op_voidTovoid op;

    public Cap_voidTovoid(Op_voidTovoid op)
    {
	this.op = op;
    }

    public Op_voidTovoid getOp()
    {
	return op;
    }
}
