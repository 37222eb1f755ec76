package edu.bramebex.jr.trans.sun.tools.javac.code;

import edu.bramebex.jr.trans.sun.tools.javac.util.List;

/**
 * A type. tag tells the kind: 1 to 9 the primitive types byte, char, short, int, long, float,
 * double, boolean and void, 10 a class, 11 an array, 12 a method, 13 an operation, 16 a
 * capability, 17 a remote reference, 24 no type.
 */
public class Type {

    public int tag;

    /** The symbol naming the type: the class, or a symbol named after the primitive. */
    public Symbol tsym;

    /** The type arguments of a generic class type; empty otherwise. */
    public List<Type> typeargs = new List<Type>();

    public Type(int tag, Symbol tsym) {
        this.tag = tag;
        this.tsym = tsym;
    }

    /** The result type of an operation or capability type; null for other types. */
    public Type restype() {
        return null;
    }

    /** The argument types of an operation or capability type; null for other types. */
    public List<Type> argtypes() {
        return null;
    }

    /** The declared exceptions of an operation or capability type; null for other types. */
    public List<Type> thrown() {
        return null;
    }

    /** The type as Java source. */
    public String toString() {
        if (typeargs.nonEmpty())
            return tsym + "<" + typeargs + ">";
        return tsym.toString();
    }

    /**
     * The suffix that names the Op_ext_ and Cap_ext_ classes of an operation with the given
     * exceptions: their jrNames one after the other, empty when there are none.
     */
    public static String createJrExceptionSig(List<Type> thrown) {
        String sig = "";
        if (thrown != null)
            for (Type t : thrown)
                sig += jrName(t.toString());
        return sig;
    }

    /** A type name as a fragment of an identifier: each dot becomes "dot". */
    public static String jrName(String s) {
        return s.replace(".", "dot");
    }

    public static class ArrayType extends Type {

        public Type elemtype;

        public ArrayType(Type elemtype) {
            super(11, null);
            this.elemtype = elemtype;
        }

        public String toString() {
            return elemtype + "[]";
        }
    }

    /** The type of an operation: its argument, result and exception types. */
    public static class OperationType extends Type {

        public List<Type> argtypes;

        public Type restype;

        public List<Type> thrown;

        public OperationType(List<Type> argtypes, Type restype, List<Type> thrown) {
            super(13, null);
            this.argtypes = argtypes;
            this.restype = restype;
            this.thrown = thrown;
        }

        public Type restype() {
            return restype;
        }

        public List<Type> argtypes() {
            return argtypes;
        }

        public List<Type> thrown() {
            return thrown;
        }

        /** The class that holds an operation at run time. */
        public String toJRString() {
            return "Op_ext.JRProxyOp";
        }

        /** "op" or "cap", the result type and the argument types, as in op int(int,String). */
        public String toString() {
            return (tag == 16 ? "cap " : "op ") + restype + "(" + argtypes + ")";
        }
    }

    /** The type of a capability for an operation; varargs when its last argument is. */
    public static class CapType extends OperationType {

        public boolean varargs;

        public CapType(List<Type> argtypes, Type restype, List<Type> thrown) {
            super(argtypes, restype, thrown);
            this.tag = 16;
        }
    }

    /**
     * A reference to a remote object of the class tsym. Both forms use the class's simple name,
     * so Pretty's getWrapperString turns "remote X" into the same "JRX" that toJRString gives.
     */
    public static class RemoteType extends Type {

        public RemoteType(Symbol tsym) {
            super(17, tsym);
        }

        /** The class that stands for the remote object in translated code. */
        public String toJRString() {
            return "JR" + tsym.name;
        }

        public String toString() {
            return "remote " + tsym.name;
        }
    }
}
