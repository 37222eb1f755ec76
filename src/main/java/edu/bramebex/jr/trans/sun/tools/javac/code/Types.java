package edu.bramebex.jr.trans.sun.tools.javac.code;

import edu.bramebex.jr.trans.sun.tools.javac.util.List;
import edu.bramebex.jr.trans.sun.tools.javac.util.ListBuffer;

/** Operations on types. */
public class Types {

    /** The type without its type arguments, element types of arrays included. */
    public Type erasure(Type t) {
        if (t.tag == 11)
            return new Type.ArrayType(erasure(((Type.ArrayType) t).elemtype));
        if (t.typeargs.nonEmpty())
            return new Type(t.tag, t.tsym);
        return t;
    }

    public List<Type> erasure(List<Type> ts) {
        ListBuffer<Type> buf = new ListBuffer<Type>();
        for (Type t : ts)
            buf.append(erasure(t));
        return buf.toList();
    }
}
