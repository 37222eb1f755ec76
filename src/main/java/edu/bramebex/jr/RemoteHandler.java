package edu.bramebex.jr;

import java.rmi.Remote;

/**
 * Where a handled invocation reports its exceptions; the generated code passes it on.
 */
public interface RemoteHandler extends Remote
{
}
