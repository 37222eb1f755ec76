package edu.bramebex.jr;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * A serializable snapshot of an op's pending invocations, walked as an Iterator. Later changes
 * to the op's queue do not show in it.
 */
public class InOpIterator
    implements Iterator<Object>, Serializable
{
    private static final long serialVersionUID = 1L;

    private final List<Object> items;
    private int next;

    public InOpIterator(Collection<?> pending)
    {
	items = new ArrayList<Object>(pending);
    }

    public boolean hasNext()
    {
	return next < items.size();
    }

    public Object next()
    {
	if (!hasNext())
	    throw new java.util.NoSuchElementException();
	return items.get(next++);
    }
}
