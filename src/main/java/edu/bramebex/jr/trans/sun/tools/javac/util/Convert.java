package edu.bramebex.jr.trans.sun.tools.javac.util;

/** Conversions of source text. */
public class Convert {

    /** Replaces every character outside ASCII with its \\uXXXX escape. */
    public static String escapeUnicode(String s) {
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c > 0x7f)
                buf.append(String.format("\\u%04x", (int) c));
            else
                buf.append(c);
        }
        return buf.toString();
    }

    /**
     * Escapes the body of a char or string literal; the caller adds the quotes. Other control
     * characters become octal escapes.
     */
    public static String quote(String s) {
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '\b': buf.append("\\b"); break;
            case '\f': buf.append("\\f"); break;
            case '\n': buf.append("\\n"); break;
            case '\r': buf.append("\\r"); break;
            case '\t': buf.append("\\t"); break;
            case '\'': buf.append("\\'"); break;
            case '\"': buf.append("\\\""); break;
            case '\\': buf.append("\\\\"); break;
            default:
                if (c < ' ')
                    buf.append(String.format("\\%03o", (int) c));
                else
                    buf.append(c);
            }
        }
        return buf.toString();
    }
}
