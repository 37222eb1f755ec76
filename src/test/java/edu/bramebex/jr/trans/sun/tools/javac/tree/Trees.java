/*
 * Test helper that builds javac-style syntax trees with their symbols, types and signatures
 * already set, then prints them with Pretty or compiles Java source with the system javac. Every
 * name goes through the one shared Name.Table, and every method or op symbol made here is owned by
 * the class symbol cls inside package pkg. The small factories nest into one another: id, sel, lit
 * and call make expressions; exec, ret and block make statements; method and classDef wrap these.
 * print and printUnit turn a finished tree into text, and assertCompiles checks that text with
 * javac.
 */
package edu.bramebex.jr.trans.sun.tools.javac.tree;

import static org.junit.Assert.assertEquals;

import edu.bramebex.jr.trans.sun.tools.javac.code.Symbol;
import edu.bramebex.jr.trans.sun.tools.javac.code.Type;
import edu.bramebex.jr.trans.sun.tools.javac.util.List;
import edu.bramebex.jr.trans.sun.tools.javac.util.Name;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;

/** Builds trees the way the translator's earlier phases leave them, and prints them. */
class Trees {
    /**
     * Shared by every helper, so each name made here comes from this one table.
     */
    static final Name.Table names = new Name.Table();
    static final Symbol pkg = new Symbol(1, 0, names.fromString("demo"), null, null);
    static final Symbol.ClassSymbol cls = new Symbol.ClassSymbol(1, names.fromString("Demo"), pkg);
    /**
     * prim gives a type whose symbol holds only its name and no owner or type.
     */
    static final Type intType = prim(4, "int"), voidType = prim(9, "void");
    static final List<Tree.Annotation> noAnnotations = new List<Tree.Annotation>();

    static Name n(String s) { return names.fromString(s); }
    static Type prim(int tag, String name) { return new Type(tag, new Symbol(0, 0, n(name), null, null)); }
    static Tree.Ident id(String s) { return new Tree.Ident(n(s)); }
    /**
     * Also copies sym.type onto the tree, so an identifier bound to a symbol carries that symbol's
     * type; sym must not be null.
     */
    static Tree.Ident id(String s, Symbol sym) { Tree.Ident t = id(s); t.sym = sym; t.type = sym.type; return t; }
    static Tree.Select sel(Tree t, String s) { return new Tree.Select(t, n(s)); }
    /**
     * Uses tag 4, the same tag as intType.
     */
    static Tree.Literal lit(int v) { return new Tree.Literal(4, v); }
    static Tree.TypeIdent typeIdent(int tag) { return new Tree.TypeIdent(tag); }
    static Tree.Modifiers mods(long flags) { return new Tree.Modifiers(flags, noAnnotations); }
    static Tree.Block block(Tree... stats) { return new Tree.Block(0, List.of(stats)); }
    static Tree.Exec exec(Tree e) { return new Tree.Exec(e); }
    static Tree.Binary bin(int tag, Tree l, Tree r) { return new Tree.Binary(tag, l, r); }
    static Tree.VarDef var(long flags, String name, Tree type, Tree init) { return new Tree.VarDef(mods(flags), n(name), type, init); }
    /**
     * The first and last constructor arguments are null; invoke sets statType and sig afterwards.
     */
    static Tree.Apply call(Tree meth, Tree.Expression... args) { return new Tree.Apply(null, meth, List.of(args), null); }
    static Tree.Return ret(Tree e) { return new Tree.Return(e); }

    /** A method of class cls; a constructor when name is "<init>". */
    static Tree.MethodDef method(long flags, String name, Tree restype, List<Tree.VarDef> params, Tree.Block body) {
        Tree.MethodDef m = new Tree.MethodDef(mods(flags), n(name), restype, new List<Tree.TypeParameter>(),
            params, new List<Tree.Expression>(), body);
        // The symbol reuses the tree's flags and name, is owned by cls, and has a tag-12 Type with
        // no symbol.
        m.sym = new Symbol.MethodSymbol(flags, m.name, new Type(12, null), cls);
        return m;
    }

    static Tree.ClassDef classDef(long flags, String name, Tree... defs) {
        // Passes null as the fourth constructor argument, and empty lists for type parameters and
        // the following expression list.
        return new Tree.ClassDef(mods(flags), n(name), new List<Tree.TypeParameter>(), null,
            new List<Tree.Expression>(), List.of(defs));
    }

    /** The symbol of an op of class cls; its type is an OperationType. */
    static Symbol.MethodSymbol opSym(long flags, String name, Type restype, List<Type> args, List<Type> thrown) {
        return new Symbol.MethodSymbol(flags, n(name), new Type.OperationType(args, restype, thrown), cls);
    }

    /** A use of an op by name (idType 3), as the translator leaves it. */
    static Tree.Ident opId(Symbol.MethodSymbol sym, String sig) {
        // The name makes a round trip through the shared table by way of sym.name.toString(), and
        // id also copies the symbol's OperationType onto the tree.
        Tree.Ident t = id(sym.name.toString(), sym);
        t.idType = 3;
        t.sig = sig;
        return t;
    }

    static Tree.Apply invoke(int statType, Tree meth, String sig, Tree.Expression... args) {
        Tree.Apply a = call(meth, args);
        a.statType = statType;
        a.sig = sig;
        return a;
    }

    /** A parameter whose symbol has the given type. */
    static Tree.VarDef param(String name, Tree vartype, Type type) {
        // The declaration has flags 0 and no initializer, while its VarSymbol carries the given
        // type and is owned by cls.
        Tree.VarDef v = var(0, name, vartype, null);
        v.sym = new Symbol.VarSymbol(0, v.name, type, cls);
        return v;
    }

    static String print(Tree t) {
        StringWriter s = new StringWriter();
        // printExpr and printUnit are the two entry points; both write into a StringWriter, which
        // is read back as the result.
        new Pretty(new PrintWriter(s), true).printExpr(t);
        return s.toString();
    }

    static String printUnit(Tree.TopLevel top, Tree.ClassDef cdef) {
        StringWriter s = new StringWriter();
        new Pretty(new PrintWriter(s), true).printUnit(top, cdef);
        return s.toString();
    }

    /** Compiles the source as class name against the built classes; fails with javac's messages. */
    static void assertCompiles(String name, String source) throws Exception {
        // Returns null when only a runtime without a compiler is present, and getTask then throws
        // a NullPointerException.
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        DiagnosticCollector<JavaFileObject> diags = new DiagnosticCollector<JavaFileObject>();
        // The URI gives javac a file named after the class, so name must match any public class in
        // the source.
        JavaFileObject file = new SimpleJavaFileObject(URI.create("string:///" + name + ".java"), JavaFileObject.Kind.SOURCE) {
            public CharSequence getCharContent(boolean ignore) { return source; }
        };
        // Each call writes its class files to a new temporary directory.
        File out = Files.createTempDirectory("pretty").toFile();
        // The classpath is the location that Pretty was loaded from, so the source can refer to
        // the project's built classes.
        String classes = new File(Pretty.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        // -proc:none turns off annotation processing, and -nowarn suppresses warnings.
        boolean ok = javac.getTask(null, null, diags, Arrays.asList("-d", out.getPath(), "-cp", classes,
            "-proc:none", "-nowarn"), null, Arrays.asList(file)).call();
        // On success, "[]" is compared with "[]". On failure, the expected "[]" differs from
        // javac's diagnostics, so the failure shows those messages, with the source as the
        // assertion message.
        assertEquals(source, "[]", ok ? "[]" : diags.getDiagnostics().toString());
    }
}
