package edu.bramebex.jr;

import java.io.Serializable;

/**
 * The op the execution manager invokes once the program is quiescent.
 */
public class QuiescentCap
    implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final Op op;

    public QuiescentCap(Op op)
    {
	this.op = op;
    }

    public Op getOp()
    {
	return op;
    }
}
