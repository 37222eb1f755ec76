package edu.bramebex.jr.trans.sun.tools.javac.jrgen;

import edu.bramebex.jr.trans.sun.tools.javac.code.Type;
import edu.bramebex.jr.trans.sun.tools.javac.code.Types;
import edu.bramebex.jr.trans.sun.tools.javac.util.List;

import java.io.PrintWriter;

/**
 * Base of the classes that generate the Java source of an op's runtime classes. The Types
 * passed to the newest generator is the one getTypes hands to the tree printer.
 */
public abstract class jrGenClass {

    private static Types types = new Types();

    /** the name of the generated class */
    protected String hashkey;

    /** the Java return type, and its identifier form as used in signatures */
    protected String ret, jrret;

    /** the argument types, and the parameter list "int arg0, java.lang.String arg1" */
    protected List<Type> args;
    protected String arglist;

    /** the declared exceptions */
    protected List<Type> exps;

    /**
     * @param jrret the return type's jrName; ret is the type it names, each "dot" turned back
     *              into a dot
     */
    public jrGenClass(Types types, String hashkey, List<Type> args, boolean oneway,
        List<Type> exps, String jrret, String arglist, boolean serial, boolean local) {
        jrGenClass.types = types;
        this.hashkey = hashkey;
        this.args = args;
        this.exps = exps;
        this.jrret = jrret;
        this.ret = jrret.replace("dot", ".");
        this.arglist = arglist;
    }

    protected abstract void emitCode(PrintWriter out);

    public static Types getTypes() {
        return types;
    }

    /** The Java source of the default value of the named type; empty for void. */
    public static String emitDefaultValue(String typeName) {
        switch (typeName) {
        case "void":
            return "";
        case "boolean":
            return "false";
        case "byte": case "char": case "short": case "int":
        case "long": case "float": case "double":
            return "0";
        default:
            return "null";
        }
    }
}
