package edu.bramebex.jr.jrx;

import java.io.Serializable;
import java.util.UUID;

/**
 * Names one InLock: equal for the same lock, also after travelling between VMs.
 */
public class LockId
    implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final UUID id = UUID.randomUUID();

    public boolean equals(Object o)
    {
	return o instanceof LockId && ((LockId) o).id.equals(id);
    }

    public int hashCode()
    {
	return id.hashCode();
    }
}
