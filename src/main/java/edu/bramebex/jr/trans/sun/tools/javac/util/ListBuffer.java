package edu.bramebex.jr.trans.sun.tools.javac.util;

import java.util.ArrayList;

/** Collects elements in order and turns them into a List. */
public class ListBuffer<A> {

    private final ArrayList<A> elems = new ArrayList<A>();

    public void append(A x) {
        elems.add(x);
    }

    public List<A> toList() {
        List<A> l = new List<A>();
        for (int i = elems.size() - 1; i >= 0; i--)
            l = new List<A>(elems.get(i), l);
        return l;
    }
}
