/*
 * Prints opGenClass output into a string and checks the generated op interface and its JRProxyOp
 * class. print builds a generator from a hash key, the argument and exception types, the Java
 * return type with dots spelled as dot, the printed argument list and the signature suffix, with
 * every other flag false. It returns what printJRSource wrote. Types are built by hand from
 * Symbols whose names come from one shared Name.Table.
 */
package edu.bramebex.jr.trans.sun.tools.javac.jrgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.bramebex.jr.trans.sun.tools.javac.code.Symbol;
import edu.bramebex.jr.trans.sun.tools.javac.code.Type;
import edu.bramebex.jr.trans.sun.tools.javac.code.Types;
import edu.bramebex.jr.trans.sun.tools.javac.util.List;
import edu.bramebex.jr.trans.sun.tools.javac.util.Name;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class OpGenClassTest {
    /**
     * Shared so every Symbol name comes from one table, where equal names are the same object.
     */
    private static final Name.Table names = new Name.Table();

    /**
     * The owner Symbol carries the package name, so the type prints qualified, for example
     * java.lang.String.
     */
    private static Type classType(String pkg, String name) {
        return new Symbol.ClassSymbol(1, names.fromString(name),
            new Symbol(1, 0, names.fromString(pkg), null, null)).type;
    }

    private static String print(String hashkey, List<Type> args, List<Type> exps, String jrret,
                                String arglist, String sig) throws Exception {
        StringWriter s = new StringWriter();
        PrintWriter out = new PrintWriter(s);
        new opGenClass(new Types(), hashkey, args, false, exps, jrret, arglist, sig, false, false)
            .printJRSource(out);
        out.flush();
        return s.toString();
    }

    @Test
    public void writesTheOpInterfaceWithItsForwardingProxy() throws Exception {
        // The int type is built directly from a Symbol named int, and it prints as int.
        Type intType = new Type(4, new Symbol(0, 0, names.fromString("int"), null, null));
        // With arguments int and String returning int, the key spells java.lang.String with dot.
        // cocall returns Cap_intTovoid and the reply send takes Op_intTovoid.JRProxyOp, so the
        // return type becomes the single argument of a void op.
        String out = print("Op_intjavadotlangdotStringToint",
            List.of(intType, classType("java.lang", "String")), List.of(classType("java.io", "IOException")),
            "int", "int arg0, java.lang.String arg1", "intjavadotlangdotStringToint");
        assertTrue(out, out.contains("public interface Op_intjavadotlangdotStringToint\n  extends Op\n{\n"));
        // Interface methods throw RemoteException followed by the op's own IOException.
        assertTrue(out, out.contains("    public int call(long JRtimestamp, int arg0, java.lang.String arg1)"
            + " throws java.rmi.RemoteException\n, java.io.IOException;\n"));
        assertTrue(out, out.contains("    public Cap_intTovoid cocall(long JRtimestamp, int arg0, java.lang.String arg1)"
            + " throws java.rmi.RemoteException\n, java.io.IOException;\n"));
        assertTrue(out, out.contains("    public void send(long JRtimestamp, Op_intTovoid.JRProxyOp retOp, "
            + "edu.bramebex.jr.RemoteHandler handler, Exception thrown, int arg0, java.lang.String arg1)"));
        assertTrue(out, out.contains("    public Recv_intjavadotlangdotStringToint recv() throws java.rmi.RemoteException;\n"));
        // the proxy declares only the op's own exceptions and forwards each argument by position
        assertTrue(out, out.contains("\tpublic final int call(long JRtimestamp, int arg0, java.lang.String arg1)\n"
            + "\t    throws java.io.IOException\n\t{\n\t    jrvm.sendAndDie();\n\t    try {\n"
            + "\t\treturn this.theop.call(JRtimestamp, arg0, arg1);\n"));
        // Every proxy variant passes its own leading arguments to theop, then arg0 and arg1 in
        // order.
        assertTrue(out, out.contains("\t\treturn this.theop.cocall(JRtimestamp, handler, fretOp, arg0, arg1);\n"));
        assertTrue(out, out.contains("\t    this.theop.send(JRtimestamp, retOp, handler, thrown, arg0, arg1);\n"));
        assertTrue(out, out.contains("\t    return this.theop.cosend(JRtimestamp, retOp, handler, thrown, arg0, arg1);\n"));
        // The proxy call declares only IOException, so a RemoteException from theop is rethrown
        // wrapped in jrCommunicationException.
        assertTrue(out, out.contains("\t    } catch (RemoteException e) { throw new edu.bramebex.jr.jrCommunicationException(e); }\n"));
        // the Java return type is the jrret with its dots put back
        assertTrue(print("Op_voidTojavadotlangdotString", new List<Type>(), null, "javadotlangdotString", "",
            "voidTojavadotlangdotString").contains("    public java.lang.String call(long JRtimestamp)"));
    }

    @Test
    public void stillPrintsTheCommittedOpVoidTovoid() throws Exception {
        // The printed voidTovoid op must equal the checked-in Op_voidTovoid.java exactly, read
        // relative to the working directory.
        assertEquals(new String(Files.readAllBytes(Paths.get("src/main/java/Op_voidTovoid.java")), "UTF-8"),
            print("Op_voidTovoid", new List<Type>(), new List<Type>(), "void", "", "voidTovoid"));
    }
}
