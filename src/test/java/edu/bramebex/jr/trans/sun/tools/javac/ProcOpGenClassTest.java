/*
 * Runs procOpGenClass.jrPrint on temporary source directories and checks the files it writes. gen
 * builds a generator from a hash key, a list of argument types and the sources, with the remaining
 * constructor arguments fixed. jrPrint writes ProcOp_<key>_impl.java and ProcOp_<key>.java into a
 * jrGen directory beside each source's A.jr and reports write failures through the Environment's
 * error method.
 */
package edu.bramebex.jr.trans.sun.tools.javac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.bramebex.jr.trans.sun.tools.java.ClassDeclaration;
import edu.bramebex.jr.trans.sun.tools.java.ClassFile;
import edu.bramebex.jr.trans.sun.tools.java.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProcOpGenClassTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    /**
     * A declaration of class A whose class file is A.jr in dir, so the generated files are
     * expected in dir/jrGen.
     */
    private static ClassDeclaration source(File dir) {
        return new ClassDeclaration("A", new ClassFile(new File(dir, "A.jr").getPath()));
    }

    /**
     * Every test here passes the same values for the constructor arguments after the sources.
     */
    private static procOpGenClass gen(String key, ClassDeclaration[] sources, String... args) {
        return new procOpGenClass(key, new Vector<>(Arrays.asList(args)), sources,
            "void", "void", "voidTovoid", false, false);
    }

    @Test
    public void writesImplAndInterfaceIntoJrGenBesideTheSource() throws Exception {
        File src = tmp.newFolder("src");
        gen("ProcOp_K", new ClassDeclaration[] { source(src) }, "int", "void", "String")
            .jrPrint(new Environment());
        // A void argument gets no parameter; the others keep their positions.
        assertTrue(read(new File(src, "jrGen/ProcOp_K_impl.java"))
            .contains("call(long JRtimestamp\n, int arg0, String arg2\n)"));
        assertTrue(read(new File(src, "jrGen/ProcOp_K.java")).contains("public interface ProcOp_K\n"));
    }

    @Test
    public void unwritableFileIsReportedAndNextSourceIsStillWritten() throws Exception {
        File bad = tmp.newFolder("bad");
        File good = tmp.newFolder("good");
        new File(bad, "jrGen").createNewFile();   // a regular file where the directory should be
        List<String> errors = new ArrayList<>();
        // Records each reported error as its key and argument so the exact list can be compared.
        Environment env = new Environment() {
            public void error(long where, String key, Object arg) {
                errors.add(key + " " + arg);
            }
        };
        gen("ProcOp_K", new ClassDeclaration[] { source(bad), source(good) }, "void").jrPrint(env);
        // Only the impl file's failure is reported for the bad source.
        assertEquals(Arrays.asList("bad.filename ProcOp_K_impl.java"), errors);
        // The failure for bad does not stop the good source from getting both files.
        assertTrue(new File(good, "jrGen/ProcOp_K_impl.java").isFile());
        assertTrue(new File(good, "jrGen/ProcOp_K.java").isFile());
    }

    @Test
    public void stillWritesTheCommittedVoidTovoidFiles() throws Exception {
        File src = tmp.newFolder("src");
        gen("ProcOp_voidTovoid", new ClassDeclaration[] { source(src) }, "void")
            .jrPrint(new Environment());
        // The generated voidTovoid files must equal the ones under src/main/java, a path relative
        // to the working directory, read as UTF-8.
        for (String name : new String[] { "ProcOp_voidTovoid_impl.java", "ProcOp_voidTovoid.java" })
            assertEquals(name, read(new File("src/main/java", name)),
                read(new File(src, "jrGen/" + name)));
    }
}
