package edu.bramebex.jr.trans.sun.tools.javac;

import edu.bramebex.jr.trans.sun.tools.java.ClassDeclaration;
import edu.bramebex.jr.trans.sun.tools.java.ClassFile;
import edu.bramebex.jr.trans.sun.tools.java.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * base of the generated classes: keeps the names and strings the subclasses print and writes
 * emitCode's text into a "jrGen" directory.
 *
 * @see procOpGenClass
 * @see quantRecGenClass
 */
public abstract class jrGenClass {

   /** name of the generated class */
   protected String hashkey;
   /** the argument type names */
   protected Vector args;
   /** the ClassFiles in which the operation declarations were found */
   protected Vector sources;
   /** return type of the method */
   protected String ret;
   /** string representing the return type */
   protected String jrret;
   /** string representing the argument list */
   protected String sig;
   /** parameter list, e.g. "int arg0, String arg1"; empty when there are no arguments */
   protected String arglist;
   /** the declared exceptions */
   protected ClassDeclaration[] exps = new ClassDeclaration[0];
   /** whether call and cocall are allowed */
   protected boolean callable = true;
   /** whether send and cosend are allowed */
   protected boolean sendable = true;

   /**
    * constructor
    * @param hashkey name of the generated class
    * @param args  vector of argument type names
    * @param sources the ClassDeclarations in which the operation declarations were found, or null
    * @param ret return type of the method
    * @param jrret string representing the return type
    * @param sig string representing the argument list
    * @param hasDimensions not used here
    * @param threaded not used here
    */
   public jrGenClass (String hashkey, Vector args, ClassDeclaration[] sources,
       String ret, String jrret, String sig, boolean hasDimensions, boolean threaded)
   {
      int i;

      this.hashkey = hashkey;
      this.args = args;
      this.sources = new Vector();
      if (sources != null)
         for (i = 0; i < sources.length; i++)
            this.sources.addElement (sources[i].getClassFile ());
      this.ret = ret;
      this.jrret = jrret;
      this.sig = sig;

      // A "void" entry gets no parameter. Names keep the argument's position, so types int,
      // void, String give "int arg0, String arg2".
      StringBuffer buf = new StringBuffer();
      for (i = 0; i < args.size(); i++)
      {
         if (((String)args.elementAt(i)).compareTo("void") != 0)
         {
            if (buf.length() != 0)
               buf.append (", ");
            buf.append ((String)args.elementAt(i) + " arg" + i);
         }
      }
      arglist = buf.toString();
   }

   /**
    * write the generated class
    * @param jrPrintStream the file
    */
   protected abstract void emitCode (PrintStream jrPrintStream);

   /**
    * write emitCode's text to hashkey.java in a "jrGen" directory beside each source file, or in
    * "jrGen" under the working directory when there are no sources
    * @param environment the Environment object
    */
   public void jrPrint(Environment environment)
   {
      Enumeration e1 = sources.elements();

      if (! e1.hasMoreElements())
         jrPrint(environment, new File("jrGen"));
      while (e1.hasMoreElements())
      {
         String path = ((ClassFile)e1.nextElement()).getPath();
         int i = path.lastIndexOf(File.separatorChar);
         // A path with no separator gives a jrGen directory relative to the working directory.
         if (i != -1)
            jrPrint(environment, new File(path.substring(0, i) + "/" + "jrGen"));
         else
            jrPrint(environment, new File("jrGen"));
      }
   }

   /**
    * write emitCode's text to hashkey.java in dir; a failure is reported as "bad.filename"
    */
   private void jrPrint(Environment environment, File dir)
   {
      String fileName = hashkey + ".java";

      try
      {
         if (! dir.exists()) dir.mkdirs();
         FileOutputStream fout = new FileOutputStream(new File(dir, fileName).getPath());
         emitCode(new PrintStream(fout));
         fout.close();
      }
      catch(Exception ex)
      {
         environment.error(0L, "bad.filename", fileName);
      }
   }

}
