package edu.bramebex.jr.jrx;

import java.rmi.Remote;

/**
 * The standard input the execution manager hands to its VMs.
 */
public interface RemoteInputStream extends Remote
{
}
