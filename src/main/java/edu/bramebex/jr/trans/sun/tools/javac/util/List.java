package edu.bramebex.jr.trans.sun.tools.javac.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An immutable linked list. The empty list is the one whose tail is null; every other list is a
 * head followed by its tail.
 */
public class List<A> implements Iterable<A> {

    public A head;

    public List<A> tail;

    /** The empty list. */
    public List() {
    }

    public List(A head, List<A> tail) {
        this.head = head;
        this.tail = tail;
    }

    /** The list of the given elements, in order. */
    @SafeVarargs
    public static <A> List<A> of(A... elems) {
        List<A> l = new List<A>();
        for (int i = elems.length - 1; i >= 0; i--)
            l = new List<A>(elems[i], l);
        return l;
    }

    public boolean nonEmpty() {
        return tail != null;
    }

    public int length() {
        int n = 0;
        for (List<A> l = this; l.nonEmpty(); l = l.tail)
            n++;
        return n;
    }

    public int size() {
        return length();
    }

    /** The last element, or null for the empty list. */
    public A last() {
        List<A> l = this;
        A last = null;
        for (; l.nonEmpty(); l = l.tail)
            last = l.head;
        return last;
    }

    public Iterator<A> iterator() {
        return new Iterator<A>() {
            List<A> next = List.this;

            public boolean hasNext() {
                return next.nonEmpty();
            }

            public A next() {
                if (!next.nonEmpty())
                    throw new NoSuchElementException();
                A elem = next.head;
                next = next.tail;
                return elem;
            }
        };
    }

    /**
     * The elements joined by "," with no brackets, so a list of trees prints as an argument list.
     */
    public String toString() {
        StringBuilder buf = new StringBuilder();
        for (List<A> l = this; l.nonEmpty(); l = l.tail) {
            if (l != this)
                buf.append(",");
            buf.append(l.head);
        }
        return buf.toString();
    }
}
