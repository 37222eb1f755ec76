package edu.bramebex.jr.trans.sun.tools.javac.code;

import edu.bramebex.jr.trans.sun.tools.javac.util.Name;

/**
 * A declared entity: a package, class, variable, method, operation or process. kind 2 marks a
 * class; the printer tests only that value.
 */
public class Symbol {

    public int kind;

    public Name name;

    public Type type;

    /** The symbol this one is declared in, or null at the top. */
    public Symbol owner;

    /** The modifier bits. */
    public long flags_field;

    public Symbol(int kind, long flags, Name name, Type type, Symbol owner) {
        this.kind = kind;
        this.flags_field = flags;
        this.name = name;
        this.type = type;
        this.owner = owner;
    }

    public long flags() {
        return flags_field;
    }

    /** The innermost class symbol that is this symbol or encloses it. */
    public ClassSymbol enclClass() {
        Symbol c = this;
        while (c != null && c.kind != 2)
            c = c.owner;
        return (ClassSymbol) c;
    }

    /** The qualified name: the owner's name, a dot and this name, when there is an owner. */
    public String toString() {
        if (owner == null || owner.name.len == 0)
            return name.toString();
        return owner + "." + name;
    }

    /** A class; its type is made with it. */
    public static class ClassSymbol extends Symbol {

        /** Set for a vm class. */
        public boolean isVM;

        /** The source file the class was read from; null when it came from a class file. */
        public String sourcefile;

        public ClassSymbol(long flags, Name name, Symbol owner) {
            super(2, flags, name, null, owner);
            this.type = new Type(10, this);
        }

        /** True when the class was read from a class file rather than translated from source. */
        public boolean isBinary() {
            return sourcefile == null;
        }
    }

    /** A variable or parameter. */
    public static class VarSymbol extends Symbol {
        public VarSymbol(long flags, Name name, Type type, Symbol owner) {
            super(4, flags, name, type, owner);
        }
    }

    /** A method or an operation; its type is an OperationType. */
    public static class MethodSymbol extends Symbol {

        /** Set for a method declared as a proc op. */
        public boolean isProcOp;

        /** Set for an input op, which queues its invocations. */
        public boolean isInOp;

        /** Set when a call of the op runs the body in a process of its own. */
        public boolean needprocess;

        public MethodSymbol(long flags, Name name, Type type, Symbol owner) {
            super(16, flags, name, type, owner);
        }

        public boolean isProcOp() {
            return isProcOp;
        }
    }

    /** A process declaration: the op that starts it and whether quantifiers replicate it. */
    public static class ProcessSymbol extends Symbol {

        public Symbol opDecl;

        public boolean isQuantified;

        public ProcessSymbol(Symbol opDecl, boolean isQuantified) {
            super(16, opDecl.flags(), opDecl.name, opDecl.type, opDecl.owner);
            this.opDecl = opDecl;
            this.isQuantified = isQuantified;
        }
    }
}
