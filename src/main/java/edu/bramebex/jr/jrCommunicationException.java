package edu.bramebex.jr;

import java.rmi.RemoteException;

/**
 * Carries a RemoteException out of code that declares none, such as the generated JRProxyOp.
 */
public class jrCommunicationException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public jrCommunicationException(RemoteException e)
    {
	super(e);
    }
}
