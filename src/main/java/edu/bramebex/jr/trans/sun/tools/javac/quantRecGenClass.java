/*
 * Writes the source of a concrete QuantRec subclass named by hashkey. The class has one public
 * field per non-void argument type, a constructor that passes a Cap and two op numbers to QuantRec
 * before setting those fields, and a field-by-field equals. The constructor sets sources, return
 * types and signature to null and both flags to false, so emitCode reads only hashkey and args.
 */
package edu.bramebex.jr.trans.sun.tools.javac;

import java.io.PrintStream;
import java.util.Vector;

/**
 * manage the generated class for quantifier records
 * @see jrGenClass
 *
 */

public class quantRecGenClass extends jrGenClass
{
   /**
    * constructor
    * @param hashkey the name of the generated class
    * @param argList the args to the operation
    */
   public quantRecGenClass (String hashkey, Vector argList)
   {
      super (hashkey, argList, null, null, null, null, false, false);
   }

   protected void emitCode (PrintStream jrPrintStream)
   {
      int i;

      jrPrintStream.print (
                           "/*****************************************************\n"
                           + " * jr generated file\n"
                           + " ****************************************************/\n");

      jrPrintStream.print (
                           "import edu.bramebex.jr.*;\n"
                           + "import edu.bramebex.jr.jrx.*;\n"
                           + "import java.rmi.*;\n"
                           + "import java.io.Serializable;\n\n");

      jrPrintStream.println ("public class " + hashkey);
      jrPrintStream.println ("    extends QuantRec");
      jrPrintStream.println ("{");
      //
      // fields
      //
      for (i = 0; i < args.size(); i++)
      {
         // Each element must be a String or the cast throws. A type equal to "void" gets no field,
         // but i still advances, so args {"int","void","String"} yield arg0 and arg2, and the
         // constructor and equals use the same numbering.
         if (((String)args.elementAt(i)).compareTo("void") != 0)
            jrPrintStream.println ("   public " + (String)args.elementAt(i) + " arg" + i + ";");
      }
      //
      // constructor
      //
      jrPrintStream.print ("   public " + hashkey + "(");
      // These three leading parameters are forwarded unchanged by the emitted super call, and the
      // argument parameters follow in args order.
      jrPrintStream.print ("Cap theCap, int opNum, int actualOpNum");
      int n = args.size ();
      for (i = 0; i < n; i++)
      {
         if (((String)args.elementAt(i)).compareTo("void") != 0)
            jrPrintStream.print (", " + (String)args.elementAt(i) + " arg" + i);
      }
      jrPrintStream.println (")");
      jrPrintStream.println ("   {");
      jrPrintStream.println ("      super(theCap, opNum, actualOpNum);");
      for (i = 0; i < n; i++)
      {
         if (((String)args.elementAt(i)).compareTo("void") != 0)
            jrPrintStream.println ("      this.arg" + i + " = arg" + i + ";");
      }
      jrPrintStream.println ("   }");
      //
      // equals method
      //
      jrPrintStream.println ("   public boolean equals(Object other)");
      jrPrintStream.println ("   {");
      // The emitted equals rejects null and other classes, ANDs java.util.Objects.equals over each
      // field (boxing primitives), and finally also requires QuantRec's equals to hold.
      jrPrintStream.println ("      if (other == null || !(other instanceof " + hashkey + "))");
      jrPrintStream.println ("      {");
      jrPrintStream.println ("         return false;");
      jrPrintStream.println ("      }");
      jrPrintStream.println ("      " + hashkey + " that = (" + hashkey + ")other;");
      jrPrintStream.println ("      boolean equal = true;");
      for (i = 0; i < n; i++)
      {
         if (((String)args.elementAt(i)).compareTo("void") != 0)
            jrPrintStream.println ("      equal &= java.util.Objects.equals(arg" + i + ", that.arg" + i + ");");
      }
      jrPrintStream.println ("      return equal && super.equals(other);");
      jrPrintStream.println ("   }");

      jrPrintStream.println ("}");
   }

}
