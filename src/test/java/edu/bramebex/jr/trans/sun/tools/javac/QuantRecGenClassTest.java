/*
 * Generates QuantRec_K with quantRecGenClass into jrGen under the working directory. It then
 * checks the class header, fields, constructor, field assignment and equals in the output text.
 * For the types int, void, String, the void gets no field while String keeps its position as arg2.
 * The output file is deleted afterwards, and so is the directory if the test created it.
 */
package edu.bramebex.jr.trans.sun.tools.javac;

import static org.junit.Assert.assertTrue;

import edu.bramebex.jr.trans.sun.tools.java.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class QuantRecGenClassTest {

    @Test
    public void writesQuantRecSubclassToWorkingDirJrGen() throws Exception {
        File dir = new File("jrGen");
        // Remembered so the finally block removes jrGen only when this test created it.
        boolean existed = dir.exists();
        File out = new File(dir, "QuantRec_K.java");
        try {
            new quantRecGenClass("QuantRec_K", new Vector<>(Arrays.asList("int", "void", "String")))
                .jrPrint(new Environment());
            String text = new String(Files.readAllBytes(out.toPath()), "UTF-8");
            assertTrue(text.contains("public class QuantRec_K\n    extends QuantRec\n{\n"
                + "   public int arg0;\n   public String arg2;\n"
                + "   public QuantRec_K(Cap theCap, int opNum, int actualOpNum, int arg0, String arg2)\n"));
            assertTrue(text.contains("      this.arg2 = arg2;\n"));
            assertTrue(text.contains("      equal &= java.util.Objects.equals(arg2, that.arg2);\n"
                + "      return equal && super.equals(other);\n"));
        } finally {
            out.delete();
            if (!existed)
                dir.delete();
        }
    }
}
