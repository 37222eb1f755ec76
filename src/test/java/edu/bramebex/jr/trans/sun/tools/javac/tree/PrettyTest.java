/*
 * Checks Pretty's output for plain Java trees: a whole compilation unit with used and unused
 * imports, operator precedence, modifier flags, literal escaping and enum bodies. Trees are built
 * by hand with the Trees helpers. Results are compared as exact strings or as fragments, and two
 * tests also pass the printed text to assertCompiles to check it is valid source.
 */
package edu.bramebex.jr.trans.sun.tools.javac.tree;

import static edu.bramebex.jr.trans.sun.tools.javac.tree.Trees.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.bramebex.jr.trans.sun.tools.javac.code.Symbol;
import edu.bramebex.jr.trans.sun.tools.javac.util.List;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

/** Pretty on plain Java. */
public class PrettyTest {

    /**
     * Wraps a qualified name in a non-static import.
     */
    private static Tree.Import importOf(Tree qualid) {
        return new Tree.Import(qualid, false);
    }

    @Test
    public void printsACompilableUnitWithUsedImportsOnly() throws Exception {
        // Symbols attached to the import selects let the printer tell used from unused imports.
        // The field big refers to BigInteger and nothing refers to File, so java.math.BigInteger
        // is kept, java.io.File is dropped, and the wildcard java.util.* stays.
        Symbol javaMath = new Symbol(1, 0, n("java.math"), null, null);
        Symbol.ClassSymbol bigInteger = new Symbol.ClassSymbol(1, n("BigInteger"), javaMath);
        Symbol.ClassSymbol file = new Symbol.ClassSymbol(1, n("File"), new Symbol(1, 0, n("java.io"), null, null));
        Tree.Select usedImport = sel(sel(id("java"), "math"), "BigInteger");
        usedImport.sym = bigInteger;
        Tree.Select unusedImport = sel(sel(id("java"), "io"), "File");
        unusedImport.sym = file;

        Tree.ForLoop loop = new Tree.ForLoop(List.of(var(0, "i", typeIdent(4), lit(0))),
            bin(84, id("i"), id("n")), List.of(exec(new Tree.Unary(74, id("i")))),
            block(exec(new Tree.Assignop(108, id("total"), bin(93, id("i"), lit(2))))));
        // Label numbers 1 and 3 produce the JRLoop1: and JRLoop3: prefixes asserted below.
        loop.myLoopLabelNumber = 1;
        Tree.WhileLoop whileLoop = new Tree.WhileLoop(bin(85, id("total"), lit(100)),
            exec(new Tree.Assign(id("total"), bin(92, id("total"), lit(1)))));
        whileLoop.myLoopLabelNumber = 2;
        Tree.Switch sw = new Tree.Switch(id("n"), null);
        Tree.Break brk = new Tree.Break(null);
        // The break's target is set to the switch it leaves.
        brk.target = sw;
        sw.cases = List.of(
            new Tree.Case(lit(1), List.of(exec(new Tree.Assign(id("total"),
                new Tree.TypeCast(typeIdent(4), new Tree.Literal(5, 2L)))), brk)),
            new Tree.Case(null, List.<Tree>of(exec(new Tree.Unary(72, id("total"))))));
        Tree.Try tryStat = new Tree.Try(
            block(exec(new Tree.Assign(id("total"), call(sel(id("Integer"), "parseInt"), new Tree.Literal(10, "4"))))),
            List.of(new Tree.Catch(var(0, "e", id("NumberFormatException"), null),
                block(exec(new Tree.Assign(id("total"), new Tree.Literal(2, (int) 'a')))))),
            null);
        Tree.ForeachLoop each = new Tree.ForeachLoop(var(0, "w", id("String"), null), id("words"),
            exec(new Tree.Assignop(108, id("total"), call(sel(id("w"), "length")))));
        each.myLoopLabelNumber = 3;
        Tree.MethodDef step = method(1, "step", typeIdent(4), List.of(var(0, "n", typeIdent(4), null),
            var(0, "words", new Tree.TypeArray(id("String")), null)), block(
            var(0, "total", typeIdent(4), lit(0)), loop, whileLoop, each,
            new Tree.If(new Tree.Parens(bin(82, id("total"), lit(3))), block(ret(new Tree.Unary(69, lit(1)))),
                exec(new Tree.Unary(74, id("total")))),
            sw, tryStat, ret(id("total"))));
        Tree.MethodDef init = method(1, "<init>", null, List.of(var(0, "start", typeIdent(4), null)),
            block(exec(new Tree.Assign(id("count"), id("start")))));
        Tree.VarDef big = var(2, "big", id("BigInteger", bigInteger),
            new Tree.NewClass(null, null, id("BigInteger", bigInteger), List.of(new Tree.Literal(10, "7")), null, null));
        // an anonymous class body keeps no constructor
        Tree.ClassDef anonBody = new Tree.ClassDef(mods(0), null, new List<Tree.TypeParameter>(), null,
            new List<Tree.Expression>(), List.of(method(0, "<init>", null, new List<Tree.VarDef>(), block())));
        Tree.VarDef anon = var(2, "anon", id("Object"),
            new Tree.NewClass(null, null, id("Object"), new List<Tree.Expression>(), anonBody, null));
        // Demo has no extends clause; the expected output still shows extends java.lang.Object,
        // and a public Demo(int start) constructor printed from <init>.
        Tree.ClassDef cdef = classDef(1, "Demo", var(2, "count", typeIdent(4), lit(0)), big, anon, init, step);
        Tree.TopLevel top = new Tree.TopLevel(id("demo"),
            List.of(importOf(sel(id("java.util"), "*")),
                importOf(usedImport), importOf(unusedImport), cdef));

        String out = printUnit(top, cdef);
        // The generated-file banner comes first, then the package and the runtime imports, before
        // the unit's own imports.
        assertTrue(out, out.startsWith("/*****************************************************\n * jr generated file\n"));
        assertTrue(out, out.contains("package demo;\nimport edu.bramebex.jr.*;\nimport edu.bramebex.jr.jrx.*;\n"
            + "import java.rmi.*;\nimport java.io.Serializable;\n"));
        assertTrue(out, out.contains("import java.util.*;"));
        assertTrue(out, out.contains("import java.math.BigInteger;"));
        assertFalse(out, out.contains("java.io.File"));
        assertTrue(out, out.contains("public class Demo extends java.lang.Object {"));
        assertTrue(out, out.contains("public Demo(int start) {"));
        assertTrue(out, out.contains("JRLoop1: for (int i = 0; i < n; i++) {"));
        assertTrue(out, out.contains("total += i * 2;"));
        assertTrue(out, out.contains("JRLoop3: for (String w : words) "));
        assertTrue(out, out.contains("total = ((int)2L);"));
        assertTrue(out, out.contains("total = 'a';"));
        // The returned value is parenthesized even though the tree has no Parens node around it.
        assertTrue(out, out.contains("return (total);"));
        // The path demo/Demo matches the printed package demo.
        assertCompiles("demo/Demo", out);
    }

    @Test
    public void parenthesesFollowPrecedence() {
        // A right operand of equal precedence needs parentheses to keep the grouping; a
        // left-nested one does not.
        assertEquals("a - (b - c)", print(bin(92, id("a"), bin(92, id("b"), id("c")))));
        assertEquals("a - b - c", print(bin(92, bin(92, id("a"), id("b")), id("c"))));
        assertEquals("(a + b) * c", print(bin(93, bin(91, id("a"), id("b")), id("c"))));
        assertEquals("a || b && c", print(bin(77, id("a"), bin(78, id("b"), id("c")))));
        assertEquals("(a | b) & c", print(bin(81, bin(79, id("a"), id("b")), id("c"))));
        // Operators nested in strictly rising precedence print without any parentheses.
        assertEquals("a << 1 < b == c", print(bin(82, bin(84, bin(88, id("a"), lit(1)), id("b")), id("c"))));
        assertEquals("-(a + b)", print(new Tree.Unary(69, bin(91, id("a"), id("b")))));
        // An assignment or a conditional used as an operand is always parenthesized.
        assertEquals("(a = b) + 1", print(bin(91, new Tree.Assign(id("a"), id("b")), lit(1))));
        assertEquals("(a ? b : c) * 2", print(bin(93, new Tree.Conditional(id("a"), id("b"), id("c")), lit(2))));
        assertEquals("a instanceof B && c", print(bin(78, new Tree.TypeTest(id("a"), id("B")), id("c"))));
    }

    @Test
    public void modifierFlagsPrintAsKeywords() {
        StringWriter s = new StringWriter();
        Pretty pretty = new Pretty(new PrintWriter(s), true);
        // All three calls append to the same writer. The expected text shows synthetic as a
        // comment, and the last call writing only @.
        pretty.printFlags(0x1 | 0x8 | 0x10);
        pretty.printFlags(0x2 | 0x400 | 0x1000);
        pretty.printFlags(0x2000);
        assertEquals("public static final /*synthetic*/ private abstract @", s.toString());
        // The interface-flagged class prints with the interface keyword and no extends clause.
        assertEquals("public interface I {\n}", print(classDef(0x201, "I")).trim());
    }

    @Test
    public void literalsAreQuotedAndUnicodeEscaped() {
        assertEquals("\"a\\n\\t\\\"\\\\\\u00e9\\000\"", print(new Tree.Literal(10, "a\n\t\"\\\u00e9\0")));
        assertEquals("'\\''", print(new Tree.Literal(2, (int) '\'')));
        // Long and float literals get L and F suffixes; a boolean literal holding 1 prints as
        // true.
        assertEquals("7L", print(new Tree.Literal(5, 7L)));
        assertEquals("1.5F", print(new Tree.Literal(6, 1.5f)));
        assertEquals("true", print(new Tree.Literal(8, 1)));
        assertEquals("null", print(new Tree.Literal(10, null)));
    }

    @Test
    public void enumBodyPrintsEnumeratorsFirst() throws Exception {
        // The enum constants are declared after the field but print first, with their implicit
        // modifiers as a comment, separated by commas and ended by a semicolon.
        Tree.ClassDef color = classDef(0x4001, "Color", var(0, "count", typeIdent(4), null),
            var(0x4000, "RED", id("Color"), null), var(0x4000, "GREEN", id("Color"), null));
        String out = print(color);
        assertTrue(out, out.contains("public enum Color {\n    /*public static final*/ RED,\n"
            + "    /*public static final*/ GREEN;\n    int count;\n}"));
        assertCompiles("Color", out);
    }
}
