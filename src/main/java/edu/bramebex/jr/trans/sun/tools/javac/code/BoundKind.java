package edu.bramebex.jr.trans.sun.tools.javac.code;

/** The kind of a type argument; each prints as the text that comes before its bound. */
public enum BoundKind {
    EXTENDS("? extends "),
    SUPER("? super "),
    UNBOUND("?");

    private final String name;

    BoundKind(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
