package edu.bramebex.jr.jrx;

import java.rmi.Remote;

/**
 * A standard output or error stream the execution manager hands to its VMs.
 */
public interface RemoteOutputStream extends Remote
{
}
