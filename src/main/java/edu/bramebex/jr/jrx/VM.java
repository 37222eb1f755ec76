package edu.bramebex.jr.jrx;

import java.io.Serializable;

/**
 * A virtual machine of the program: its name and the host it runs on.
 */
public class VM
    implements Serializable
{
    private static final long serialVersionUID = 1L;

    public final String name;
    public final String host;

    public VM(String name, String host)
    {
	this.name = name;
	this.host = host;
    }
}
