package edu.bramebex.jr.trans.sun.tools.javac.tree;

import edu.bramebex.jr.trans.sun.tools.javac.code.Symbol;
import edu.bramebex.jr.trans.sun.tools.javac.util.Name;

/** Facts about trees that the printer needs. */
public class TreeInfo {

    private static final String[] modifierNames = {
        "public", "private", "protected", "static", "final", "synchronized",
        "volatile", "transient", "native", null, "abstract", "strictfp"
    };

    /**
     * The modifier keywords of the standard bits (0x1 public to 0x800 strictfp, the interface
     * bit 0x200 left out), separated by spaces.
     */
    public static String flagNames(long flags) {
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < modifierNames.length; i++) {
            if ((flags & (1L << i)) != 0 && modifierNames[i] != null) {
                if (buf.length() != 0)
                    buf.append(" ");
                buf.append(modifierNames[i]);
            }
        }
        return buf.toString();
    }

    /** The simple name of an identifier or a selection; null for other trees. */
    public static Name name(Tree tree) {
        if (tree.tag == 54)
            return ((Tree.Ident) tree).name;
        if (tree.tag == 53)
            return ((Tree.Select) tree).name;
        return null;
    }

    /** The symbol of an identifier or a selection; null for other trees. */
    public static Symbol symbol(Tree tree) {
        if (tree.tag == 54)
            return ((Tree.Ident) tree).sym;
        if (tree.tag == 53)
            return ((Tree.Select) tree).sym;
        return null;
    }

    /**
     * The precedence of an operator tag, on the scale Pretty's own constants use: 4 for || up
     * to 13 for * / %, 14 for prefix and 15 for postfix operators.
     */
    public static int opPrec(int tag) {
        if (tag >= 68 && tag <= 73) return 14;
        if (tag >= 74 && tag <= 76) return 15;
        if (tag >= 77 && tag <= 81) return tag - 73;
        if (tag == 82 || tag == 83) return 9;
        if (tag >= 84 && tag <= 87) return 10;
        if (tag >= 88 && tag <= 90) return 11;
        if (tag == 91 || tag == 92) return 12;
        if (tag >= 93 && tag <= 95) return 13;
        throw new Error("unknown operator tag " + tag);
    }
}
