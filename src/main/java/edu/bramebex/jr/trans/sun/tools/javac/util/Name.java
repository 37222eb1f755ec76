package edu.bramebex.jr.trans.sun.tools.javac.util;

import java.util.HashMap;
import java.util.Map;

/**
 * An identifier. Names are interned in their table, so two names with the same text from one
 * table are the same object and compare with ==.
 */
public class Name {

    /** The table this name is interned in. */
    public final Table table;

    /** The number of characters. */
    public final int len;

    private final String text;

    private Name(Table table, String text) {
        this.table = table;
        this.text = text;
        this.len = text.length();
    }

    public String toString() {
        return text;
    }

    /**
     * Interns names. asterisk is the name of a wildcard import, init the name of a constructor
     * and empty the name of an anonymous class.
     */
    public static class Table {
        private final Map<String, Name> names = new HashMap<String, Name>();

        public final Name asterisk = fromString("*");
        public final Name init = fromString("<init>");
        public final Name empty = fromString("");

        /** The name with the given text, made on first use. */
        public Name fromString(String s) {
            Name n = names.get(s);
            if (n == null) {
                n = new Name(this, s);
                names.put(s, n);
            }
            return n;
        }
    }
}
