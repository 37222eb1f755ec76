package edu.bramebex.jr;

import java.io.Serializable;

/**
 * Marks the generated JRProxyOp classes, which wrap an op and travel as arguments.
 */
public interface ProxyOp extends Serializable
{
}
