/*
 * Writes two generated Java sources for a procedure op, built from the fields set through the
 * jrGenClass constructor: an interface named by hashkey, and an abstract class hashkey_impl that
 * extends Op_impl and implements that interface. jrPrint drives the output. For each source file
 * it picks a jrGen directory beside that file, then calls emitCode for the class and emitInterface
 * for the interface, in that order. The interface always declares the full call, cocall, send and
 * cosend overload set. emitCode uses the callable and sendable flags to choose between abstract
 * declarations and concrete bodies that throw jrRuntimeError at run time.
 */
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
 * generates the abstract implementation class and the interface
 * of a procedure op.
 *
 * Used for procedure ops.
 *
 */
public class procOpGenClass extends jrGenClass {

   /**
    * constructor
    * @param hashkey name of the generated interface
    * @param args  vector of arguments strings
    * @param sources the ClassDeclarations in which the operation declarations were found
    * @param ret return type of the method
    * @param jrret string representing the return type
    * @param sig string representing the argument list
    * @param hasDimensions passed on to jrGenClass
    * @param threaded  passed on to jrGenClass
    */
   public procOpGenClass (String hashkey, Vector args, ClassDeclaration[] sources,
       String ret, String jrret, String sig, boolean hasDimensions, boolean threaded)
   {
      // Passes every argument to the superclass and adds no state of its own, so emitCode and
      // emitInterface read only inherited fields such as hashkey, arglist, ret, jrret, sig, exps,
      // callable and sendable.
      super(hashkey, args, sources, ret, jrret, sig, hasDimensions, threaded);
   }

   /**
    * produce the stubs in the "jrGen" subdirectory
    * @param environment the Environment object
    */
   public void jrPrint(Environment environment)
   {
      // Holds the name of the file currently being written, so the catch block reports whichever
      // of the two outputs failed.
      String fileName;
      File file;
      FileOutputStream fout;

      // Each element is cast to ClassFile outside the try block, so an element of another type
      // throws out of jrPrint instead of being reported through environment.error.
      Enumeration e1 = sources.elements();

      while (e1.hasMoreElements())
      {
         ClassFile temp = (ClassFile)e1.nextElement();
         // Reset on each pass, so an error for this source names the implementation file until
         // that file has been closed.
         fileName = hashkey + "_impl.java";
         try
         {
            // Open an output stream for a file
            int i = temp.getPath().lastIndexOf(File.separatorChar);
            File dir;
            // Puts the output beside the source: with '/' as separator, the path "src/a/Foo.java"
            // gives "src/a/jrGen/", and a path with no separator gives "jrGen/" relative to the
            // working directory. Sources in one directory write the same two files there, and each
            // pass overwrites the previous one.
            if (i != -1)
               dir = new File(temp.getPath().substring(0, i) + "/" + "jrGen" + "/");
            else
               dir = new File("jrGen/");
            // The result of mkdirs is ignored, so a directory that cannot be created only shows up
            // when the FileOutputStream constructor below throws.
            if (! dir.exists()) dir.mkdirs();
            file = new File(dir, fileName);
            // The implementation class is written first, and fileName switches to the interface
            // name only after this stream is closed, which keeps the error message pointing at the
            // file that failed.
            fout = new FileOutputStream(file.getPath());
            // write into file
            emitCode(new PrintStream(fout));
            fout.close();
            fileName = hashkey + ".java";
            file = new File(dir, fileName);
            fout = new FileOutputStream(file.getPath());
            // write into file
            emitInterface(new PrintStream(fout));
            fout.close();
         }
         catch(Exception ex)
         {
            // Any exception from either file, including I/O failures, is reported as bad.filename
            // at position 0 with the pending name, and the loop goes on to the next source.
            environment.error(0L, "bad.filename",
               fileName);
         }
      }
   }

   /**
    * emit the implementation
    * @param jrPrintStream the file
    */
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

      // hashkey names both the implemented interface and, with the _impl suffix, this class, so it
      // has to be a legal Java identifier for the output to compile.
      jrPrintStream.println ("public abstract class " + hashkey + "_impl");
      jrPrintStream.println ("  extends Op_impl");
      jrPrintStream.println ("  implements " + hashkey);
      jrPrintStream.println ("{");
      //
      // constructor
      //
      jrPrintStream.println ("    public " + hashkey + "_impl() throws java.rmi.RemoteException");
      jrPrintStream.println ("    {}");

      // When callable, call and both cocall forms are left abstract. Otherwise only a concrete
      // call is emitted and cocall stays unimplemented, which Java allows because the generated
      // class is abstract.
      if (callable)
      {  // call method
         // With ret "int", arglist "int a, String b" and one exps entry named E1, this produces
         // the lines "public abstract int call(long JRtimestamp", ", int a, String b", ") throws
         // java.rmi.RemoteException" and then ", E1;". The line breaks are legal inside a Java
         // declaration.
         jrPrintStream.println ("    public abstract " + ret + " call(long JRtimestamp");
         if (arglist.length() != 0)
            jrPrintStream.println (", " + arglist);
         jrPrintStream.println (") throws java.rmi.RemoteException");
         // Appends each exps name to the throws clause, so every getName result must be a
         // throwable type name that is valid in source.
         for (i = 0; i < exps.length; i++)
         {
            jrPrintStream.print (", " + exps[i].getName ());
         }
         jrPrintStream.println (";");
         // cocall method
         jrPrintStream.println ("    public abstract Cap_" + jrret + "Tovoid cocall(long JRtimestamp");
         if (arglist.length() != 0)
            jrPrintStream.println (", " + arglist);
         jrPrintStream.println (") throws java.rmi.RemoteException");
         for (i = 0; i < exps.length; i++)
         {
            jrPrintStream.print (", " + exps[i].getName ());
         }
         jrPrintStream.println (";");
         // cocall method
         jrPrintStream.println ("    public abstract Cap_" + jrret + "Tovoid cocall(long JRtimestamp");
         if (arglist.length() != 0) jrPrintStream.println (", " + arglist);
         jrPrintStream.print (", edu.bramebex.jr.RemoteHandler handler");
         jrPrintStream.print (", "+"Cap_voidTovoid fretOp"); 	// free cap
         jrPrintStream.println (") throws java.rmi.RemoteException;");
      }
      else
      {  // throw call not allowed error
         // Emits the same signature and throws list as the interface's call, but with a body that
         // throws jrRuntimeError on every invocation; the bare println afterwards ends the throws
         // line before the body.
         jrPrintStream.print ("    public " + ret + " call(long JRtimestamp");
         if (arglist.length() != 0)
            jrPrintStream.print (", " + arglist);
         jrPrintStream.println (") throws java.rmi.RemoteException");
         for (i = 0; i < exps.length; i++)
         {
            jrPrintStream.print (", " + exps[i].getName ());
         }
         jrPrintStream.println ();
         jrPrintStream.println ("    {");
         jrPrintStream.println ("\tthrow new jrRuntimeError(\"Call not allowed on this op!\");");
         jrPrintStream.println ("    }");
      }
      // Sendable ops get six abstract send and cosend forms, plus concrete bodies only for the two
      // (long, Exception) overloads: send does nothing and cosend returns null. Non-sendable ops
      // get concrete bodies for all eight forms, each throwing jrRuntimeError.
      if (sendable)
      {  // send methods
         // send method
         jrPrintStream.print ("    public abstract void send(long JRtimestamp");
         if (arglist.length() != 0)
            jrPrintStream.print (", " + arglist);
         jrPrintStream.println (") throws java.rmi.RemoteException;");
         // send method
         jrPrintStream.print ("    public abstract void send(long JRtimestamp, ");
         if (arglist.length() != 0)
            jrPrintStream.println (arglist + ", ");
         jrPrintStream.print ("edu.bramebex.jr.RemoteHandler handler");
         jrPrintStream.println (") throws java.rmi.RemoteException;");
         // send method
         jrPrintStream.print ("    public void send(long JRtimestamp, ");
         jrPrintStream.print ("Exception handler");
         jrPrintStream.println (") throws java.rmi.RemoteException");
         jrPrintStream.println ("{ /* shouldn't be called for a ProcOp */ }");
         // send method
         jrPrintStream.print ("    public abstract void send(long JRtimestamp, ");
         if (arglist.length() != 0)
            jrPrintStream.print (arglist + ", ");
         jrPrintStream.println ("\tOp_" + jrret + "Tovoid." + "JRProxyOp"
                                + " retOp, ");
         jrPrintStream.print ("edu.bramebex.jr.RemoteHandler handler, ");
         jrPrintStream.print ("Exception thrown");
         jrPrintStream.println (") throws java.rmi.RemoteException;");
         // cosend method
         jrPrintStream.print ("    public abstract Cap_" + jrret + "Tovoid cosend(long JRtimestamp");
         if (arglist.length() != 0)
            jrPrintStream.print (", " + arglist);
         jrPrintStream.println (") throws java.rmi.RemoteException;");
         // cosend method
         jrPrintStream.print ("    public abstract Cap_" + jrret + "Tovoid cosend(long JRtimestamp, ");
         if (arglist.length() != 0)
            jrPrintStream.println (arglist + ", ");
         jrPrintStream.print ("edu.bramebex.jr.RemoteHandler handler");
         jrPrintStream.println (") throws java.rmi.RemoteException;");
         // cosend method
         jrPrintStream.print ("    public Cap_" + jrret + "Tovoid cosend(long JRtimestamp, ");
         jrPrintStream.print ("Exception handler");
         jrPrintStream.println (") throws java.rmi.RemoteException");
         jrPrintStream.println ("{ /* shouldn't be called for a ProcOp */ return null;}");
         // cosend method
         jrPrintStream.print ("    public abstract Cap_" + jrret + "Tovoid cosend(long JRtimestamp, ");
         if (arglist.length() != 0)
            jrPrintStream.print (arglist + ", ");
         jrPrintStream.println ("\tOp_" + jrret + "Tovoid." + "JRProxyOp"
                                + " retOp, ");
         jrPrintStream.print ("edu.bramebex.jr.RemoteHandler handler, ");
         jrPrintStream.print ("Exception thrown");
         jrPrintStream.println (") throws java.rmi.RemoteException;");
         // end sendable
      }
      else
      {  // throw send not allowed errors
         // send method
         jrPrintStream.print ("    public void send(long JRtimestamp");
         if (arglist.length() != 0)
            jrPrintStream.print (", " + arglist);
         jrPrintStream.println (") throws java.rmi.RemoteException");
         jrPrintStream.println ("    {");
         jrPrintStream.println ("\tthrow new jrRuntimeError(\"Send not allowed on this op!\");");
         jrPrintStream.println ("    }");
         // send method
         jrPrintStream.print ("    public void send(long JRtimestamp, ");
         if (arglist.length() != 0)
            jrPrintStream.println (arglist + ", ");
         jrPrintStream.print ("edu.bramebex.jr.RemoteHandler handler");
         jrPrintStream.println (") throws java.rmi.RemoteException");
         jrPrintStream.println ("    {");
         jrPrintStream.println ("\tthrow new jrRuntimeError(\"Send not allowed on this op!\");");
         jrPrintStream.println ("    }");
         // send method
         jrPrintStream.print ("    public void send(long JRtimestamp, ");
         jrPrintStream.print ("Exception thrown");
         jrPrintStream.println (") throws java.rmi.RemoteException");
         jrPrintStream.println ("    {");
         jrPrintStream.println ("\tthrow new jrRuntimeError(\"Send not allowed on this op!\");");
         jrPrintStream.println ("    }");
         // send method
         jrPrintStream.print ("    public void send(long JRtimestamp, ");
         if (arglist.length() != 0)
            jrPrintStream.print (arglist + ", ");
         jrPrintStream.println ("\tOp_" + jrret + "Tovoid." + "JRProxyOp"
                                + " retOp, ");
         jrPrintStream.print ("edu.bramebex.jr.RemoteHandler handler, ");
         jrPrintStream.print ("Exception thrown");
         jrPrintStream.println (") throws java.rmi.RemoteException");
         jrPrintStream.println ("    {");
         jrPrintStream.println ("\tthrow new jrRuntimeError(\"Send not allowed on this op!\");");
         jrPrintStream.println ("    }");
         // cosend method
         jrPrintStream.print ("    public Cap_" + jrret + "Tovoid cosend(long JRtimestamp");
         if (arglist.length() != 0)
            jrPrintStream.print (", " + arglist);
         jrPrintStream.println (") throws java.rmi.RemoteException");
         jrPrintStream.println ("    {");
         jrPrintStream.println ("\tthrow new jrRuntimeError(\"Cosend not allowed on this op!\");");
         jrPrintStream.println ("    }");
         // cosend method
         jrPrintStream.print ("    public Cap_" + jrret + "Tovoid cosend(long JRtimestamp, ");
         if (arglist.length() != 0)
            jrPrintStream.println (arglist + ", ");
         jrPrintStream.print ("edu.bramebex.jr.RemoteHandler handler");
         jrPrintStream.println (") throws java.rmi.RemoteException");
         jrPrintStream.println ("    {");
         jrPrintStream.println ("\tthrow new jrRuntimeError(\"Cosend not allowed on this op!\");");
         jrPrintStream.println ("    }");
         // cosend method
         jrPrintStream.print ("    public Cap_" + jrret + "Tovoid cosend(long JRtimestamp, ");
         jrPrintStream.print ("Exception thrown");
         jrPrintStream.println (") throws java.rmi.RemoteException");
         jrPrintStream.println ("    {");
         jrPrintStream.println ("\tthrow new jrRuntimeError(\"Cosend not allowed on this op!\");");
         jrPrintStream.println ("    }");
         // cosend method
         jrPrintStream.print ("    public Cap_" + jrret + "Tovoid cosend(long JRtimestamp, ");
         if (arglist.length() != 0)
            jrPrintStream.print (arglist + ", ");
         jrPrintStream.println ("\tOp_" + jrret + "Tovoid." + "JRProxyOp"
                                + " retOp, ");
         jrPrintStream.print ("edu.bramebex.jr.RemoteHandler handler, ");
         jrPrintStream.print ("Exception thrown");
         jrPrintStream.println (") throws java.rmi.RemoteException");
         jrPrintStream.println ("    {");
         jrPrintStream.println ("\tthrow new jrRuntimeError(\"Cosend not allowed on this op!\");");
         jrPrintStream.println ("    }");
         // end not sendable
      }

      // recv, length and elements are declared abstract whichever branches ran above. A sig of "S"
      // gives the return type Recv_S here and the supertype Op_S in the interface.
      jrPrintStream.println ("    public abstract Recv_" + sig + " recv() throws java.rmi.RemoteException;");

      jrPrintStream.println (
                             "    public abstract int length() throws java.rmi.RemoteException;");

      jrPrintStream.println ("    public abstract InOpIterator elements() throws java.rmi.RemoteException;");
      jrPrintStream.println ("}");
   }

   /**
    * emit the interface
    * @param jrPrintStream the file
    */
   protected void emitInterface (PrintStream jrPrintStream)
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

      // The interface declares every overload regardless of the callable and sendable flags, so
      // callers always see the same method set, and the flags only decide in emitCode which
      // methods throw.
      jrPrintStream.println ("public interface " + hashkey);
      jrPrintStream.println ("  extends Op_" + sig);
      jrPrintStream.println ("{");

      // Must match emitCode's call signature, including the throws list built from exps, so the
      // abstract class's methods line up with this declaration.
      jrPrintStream.print ("    public " + ret + " call(long JRtimestamp");
      if (arglist.length() != 0)
         jrPrintStream.print (", " + arglist);
      jrPrintStream.println (") throws java.rmi.RemoteException");
      for (i = 0; i < exps.length; i++)
      {
         jrPrintStream.print (", " + exps[i].getName ());
      }
      jrPrintStream.println (";");
      jrPrintStream.print ("    public Cap_" + jrret + "Tovoid cocall(long JRtimestamp");
      if (arglist.length() != 0)
         jrPrintStream.print (", " + arglist);
      jrPrintStream.println (") throws java.rmi.RemoteException");
      for (i = 0; i < exps.length; i++)
      {
         jrPrintStream.print (", " + exps[i].getName ());
      }
      jrPrintStream.println (";");
      jrPrintStream.print ("    public Cap_" + jrret + "Tovoid cocall(long JRtimestamp");
      if (arglist.length() != 0)
         jrPrintStream.print (", " + arglist);
      jrPrintStream.print (", edu.bramebex.jr.RemoteHandler handler");
      jrPrintStream.print (", "+"Cap_voidTovoid fretOp"); // free cap
      jrPrintStream.println (") throws java.rmi.RemoteException;");
      // send method
      jrPrintStream.print ("    public void send(long JRtimestamp");
      if (arglist.length() != 0)
         jrPrintStream.print (", " + arglist);
      jrPrintStream.println (") throws java.rmi.RemoteException;");
      // send method
      jrPrintStream.print ("    public void send(long JRtimestamp, ");
      if (arglist.length() != 0)
         jrPrintStream.println (arglist + ", ");
      jrPrintStream.print ("edu.bramebex.jr.RemoteHandler handler");
      jrPrintStream.println (") throws java.rmi.RemoteException;");
      // send method
      jrPrintStream.print ("    public void send(long JRtimestamp, ");
      jrPrintStream.print ("Exception handler");
      jrPrintStream.println (") throws java.rmi.RemoteException;");
      // send method
      jrPrintStream.print ("    public void send(long JRtimestamp, ");
      if (arglist.length() != 0)
         jrPrintStream.print (arglist + ", ");
      jrPrintStream.println ("\tOp_" + jrret + "Tovoid." + "JRProxyOp"
                             + " retOp, ");
      jrPrintStream.print ("edu.bramebex.jr.RemoteHandler handler, ");
      jrPrintStream.print ("Exception thrown");
      jrPrintStream.println (") throws java.rmi.RemoteException;");
      // cosend method
      jrPrintStream.print ("    public Cap_" + jrret + "Tovoid cosend(long JRtimestamp");
      if (arglist.length() != 0)
         jrPrintStream.print (", " + arglist);
      jrPrintStream.println (") throws java.rmi.RemoteException;");
      // cosend method
      jrPrintStream.print ("    public Cap_" + jrret + "Tovoid cosend(long JRtimestamp, ");
      if (arglist.length() != 0)
         jrPrintStream.println (arglist + ", ");
      jrPrintStream.print ("edu.bramebex.jr.RemoteHandler handler");
      jrPrintStream.println (") throws java.rmi.RemoteException;");
      // cosend method
      jrPrintStream.print ("    public Cap_" + jrret + "Tovoid cosend(long JRtimestamp, ");
      jrPrintStream.print ("Exception handler");
      jrPrintStream.println (") throws java.rmi.RemoteException;");
      // cosend method
      jrPrintStream.print ("    public Cap_" + jrret + "Tovoid cosend(long JRtimestamp, ");
      if (arglist.length() != 0)
         jrPrintStream.print (arglist + ", ");
      jrPrintStream.println ("\tOp_" + jrret + "Tovoid." + "JRProxyOp"
                             + " retOp, ");
      jrPrintStream.print ("edu.bramebex.jr.RemoteHandler handler, ");
      jrPrintStream.print ("Exception thrown");
      jrPrintStream.println (") throws java.rmi.RemoteException;");
      jrPrintStream.println ("    public Recv_" + sig + " recv() throws java.rmi.RemoteException;");

      jrPrintStream.println ("    public int length() throws java.rmi.RemoteException;");
      // emitCode declares neither deliverPendingMessages nor isRemote, so the abstract class
      // leaves them to Op_impl or to a subclass.
      jrPrintStream.println ("    public void deliverPendingMessages() throws java.rmi.RemoteException;");

      // An abstract modifier on an interface method is redundant but legal Java.
      jrPrintStream.println ("    public abstract InOpIterator elements() throws java.rmi.RemoteException;");

      jrPrintStream.println ("    public abstract boolean isRemote(String site) throws java.rmi.RemoteException;");
      jrPrintStream.println ("}");
   }

}
