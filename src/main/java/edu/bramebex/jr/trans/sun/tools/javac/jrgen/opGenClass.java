/*
 * Generates the Java source of an interface for one operation type, plus a nested proxy class that
 * forwards to an instance of that interface. printJRSource drives the output: emitInterface writes
 * the banner, the imports, the interface and its abstract call, cocall, send, cosend and recv
 * signatures. It then calls emitProxyClass to nest JRProxyOp inside the interface before closing
 * the brace, and emitCode adds nothing afterwards. Names, return types, parameter text and
 * exceptions come from fields inherited from jrGenClass, while sig only names the Recv_ type
 * returned by recv.
 */
package edu.bramebex.jr.trans.sun.tools.javac.jrgen;

import edu.bramebex.jr.trans.sun.tools.javac.code.Type;
import edu.bramebex.jr.trans.sun.tools.javac.code.Types;
import edu.bramebex.jr.trans.sun.tools.javac.util.List;

import java.io.IOException;
import java.io.PrintWriter;

public class opGenClass extends jrGenClass {

    /**
     * Suffix of the Recv_ type name used as recv's return type, both in the interface and in the
     * proxy.
     */
    String sig;		// signature

    /**
     * Every argument except sig goes unchanged to the jrGenClass constructor; sig is kept here
     * because only the recv declarations below read it.
     */
    public opGenClass(Types types, String hashkey, List<Type> args, boolean oneway,
    	List<Type> exps, String jrret, String arglist, String sig,
	boolean serial, boolean local) {
      super(types, hashkey, args, oneway, exps, jrret, arglist, serial, local);
      this.sig = sig;
    }


    /**
     * Left empty so that printJRSource, which calls it after emitInterface, writes nothing past
     * the interface's closing brace.
     */
    protected void emitCode(PrintWriter out) {
        // does nothing, since the proxy class is emitted within the interface
    }

    /**
     * emitInterface already writes the complete interface with the proxy nested inside, so the
     * whole output is a single compilation unit.
     */
    public void printJRSource(PrintWriter out) throws IOException {
        emitInterface(out);
        emitCode(out);
    }

    protected void emitInterface(PrintWriter out) {

        out.print("/*****************************************************\n"
		  + " * jr generated file\n"
		  + " ****************************************************/\n");

        out.println("import java.rmi.*;");
        out.print("import edu.bramebex.jr.*;"+
		"\nimport edu.bramebex.jr.jrx.*;"+
		"\nimport java.rmi.*;"+
		"\nimport java.io.Serializable;\n\n");

	// hashkey names the generated interface and, in emitProxyClass, the type of the proxy's
	// wrapped op.
	out.println("public interface "+hashkey);
	out.println("  extends Op");
	out.println("{");
	out.println("    static final long serialVersionUID = 0;");

	// Each generated signature starts with a long JRtimestamp. The comma after it is written only
	// when arglist is non-empty, so an operation with no parameters yields call(long JRtimestamp)
	// with no trailing comma.
	String start = "    public "+ret+" call("+"long "
			+"JRtimestamp";
	out.print(start);
	if (arglist.length() != 0) {
	    out.print(", ");
	}
	out.println(arglist+") " +
			"throws java.rmi.RemoteException");
	// Each exps type is appended after RemoteException with a leading comma, on the next output
	// line, which Java accepts. For exps holding A and B the clause reads throws
	// java.rmi.RemoteException, A, B; a null or empty exps leaves only RemoteException.
	if (exps != null && exps.length() != 0) {
	    for (List<Type> l = exps; l.nonEmpty(); l = l.tail) {
		out.print(", "+l.head.toString());
	    }
	}
	out.println(";");

	// cocall returns a Cap_<jrret>Tovoid instead of the result; if jrret were int, the type would
	// be Cap_intTovoid.
	start = "    public Cap_"+jrret+"Tovoid cocall(long "
			+"JRtimestamp";
	out.print(start);
	if (arglist.length() != 0) {
	    out.print(", ");
	}
	out.println(arglist+") throws java.rmi.RemoteException");
	if (exps != null && exps.length() != 0) {
	    for (List<Type> l = exps; l.nonEmpty(); l = l.tail) {
		out.print(", "+l.head.toString());
	    }
	}
	out.println(";");

	// This cocall variant takes a RemoteHandler and a Cap_voidTovoid ahead of the operation's own
	// parameters. Unlike the plain cocall, it declares only RemoteException and none of the exps
	// types.
	start = "    public Cap_"+jrret+"Tovoid cocall(long "
			+"JRtimestamp"+", "+"edu.bramebex.jr.RemoteHandler"+" handler"+
			", Cap_voidTovoid fretOp";
	out.print(start);
	if (arglist.length() != 0) {
	    out.print(", ");
	}
	out.println(arglist+") throws java.rmi.RemoteException;");

        // Three send overloads follow: plain, with a RemoteHandler, and with a return proxy op,
        // handler and thrown Exception. All return void and declare only RemoteException.
        out.print("    public void send(long JRtimestamp");
	if (arglist.length() != 0) {
	    out.print(", "+arglist);
	}
        out.println(") throws java.rmi.RemoteException;");

        out.print("    public void send(long JRtimestamp, ");
        out.print("edu.bramebex.jr.RemoteHandler"+" handler");
	if (arglist.length() != 0) {
	    out.print(", "+arglist);
	}
        out.println(") throws java.rmi.RemoteException;");

        // retOp is typed as the JRProxyOp nested in the interface generated for Op_<jrret>Tovoid,
        // so that interface has to be available when this one compiles.
        out.print("    public void send(long JRtimestamp, ");
        out.print("Op_"+jrret+"Tovoid."+"JRProxyOp "+"retOp, ");
        out.print("edu.bramebex.jr.RemoteHandler"+" handler, Exception thrown");
	if (arglist.length() != 0) {
	    out.print(", "+arglist);
	}
        out.println(") throws java.rmi.RemoteException;");

	// Four cosend overloads mirror the send overloads but return a Cap_<jrret>Tovoid.
	out.print("    public Cap_"+jrret+"Tovoid cosend(long "+
			"JRtimestamp");
	if (arglist.length() != 0) {
	    out.print(", "+arglist);
	}
        out.println(") throws java.rmi.RemoteException;");

        out.print("    public Cap_"+jrret+"Tovoid cosend(long "+
		"JRtimestamp"+", ");
        out.print("edu.bramebex.jr.RemoteHandler"+" handler");
	if (arglist.length() != 0) {
	    out.println(", "+arglist);
	}
        out.println(") throws java.rmi.RemoteException;");

        // This overload takes only the timestamp and the thrown Exception and never includes
        // arglist, matching the proxy's cosend(JRtimestamp, thrown).
        out.print("    public Cap_"+jrret+"Tovoid cosend(long "+
		"JRtimestamp"+", ");
        out.print("Exception thrown");
        out.println(") throws java.rmi.RemoteException;");

        out.print("    public Cap_"+jrret+"Tovoid cosend(long "+
		"JRtimestamp"+", ");
	out.print("Op_"+jrret+"Tovoid."+"JRProxyOp "+"retOp, ");
        out.print("edu.bramebex.jr.RemoteHandler"+" handler, ");
        out.print("Exception thrown");
	if (arglist.length() != 0) {
	    out.print(", "+arglist);
	}
        out.println(") throws java.rmi.RemoteException;");

	// recv takes no operation arguments; its return type alone depends on sig.
	out.println("    public Recv_"+sig+" recv()"
			+" throws java.rmi.RemoteException;");

	// Called before the closing brace so that JRProxyOp becomes a static nested class of the
	// interface, reachable as <hashkey>.JRProxyOp.
	emitProxyClass(out);

	out.println("}");
    }

    /**
     * Writes JRProxyOp, which holds one <hashkey> reference and forwards every interface method
     * plus length, getLock, getFirstTime, getOp, elements, isRemote and both delete forms to it.
     * Forwarded arguments are written as arg0, arg1, and so on up to the size of args. The
     * generated code therefore compiles only if arglist names its parameters the same way and in
     * the same order.
     */
    protected void emitProxyClass(PrintWriter out) {
	String opclass = hashkey;
	out.println("    public static class "+"JRProxyOp");
	out.println("\timplements ProxyOp");
	out.println("    {");

	// theop is set only by the generated constructor and is read by every forwarding method.
	out.println("\t"+opclass+" theop;");
	out.println("\tpublic "+"JRProxyOp"+"("+opclass+" theop)");
	out.println("\t{");
	out.println("\t    this.theop = theop;");
	out.println("\t}");

	// Unlike the interface, the proxy's call declares no RemoteException; it is caught inside and
	// rethrown wrapped.
	String start = "\tpublic final "+ret+" call("+"long "
			+"JRtimestamp";
	out.print(start);
	if (arglist.length() != 0) {
	    out.print(", ");
	}
	out.println(arglist+")");
	// flag puts ", " between exception names but not before the first. With exps holding A and B
	// this writes throws A, B; with null or empty exps no throws clause is written at all.
	if (exps != null && exps.nonEmpty()) {
	    out.print("\t    throws ");
	    boolean flag = true;
	    for (List<Type> l = exps; l.nonEmpty(); l = l.tail) {
		if (!flag) {
		    out.print(", ");
		} else {
		    flag = false;
		}
		out.print(l.head.toString());
	    }
	}
	out.println();
	out.println("\t{");
	// The forwarded call is bracketed by jrvm.sendAndDie() before it and jrvm.ariseAndReceive() in
	// a finally block. The second therefore runs whether theop.call returns normally or throws.
	out.println("\t    jrvm.sendAndDie();");
	out.println("\t    try {");
	out.print("\t\t");
	// return is emitted only when ret is not exactly "void". For ret int and two args the body
	// line is return this.theop.call(JRtimestamp, arg0, arg1);.
	if (ret.compareTo("void") != 0)
	    out.print("return ");
	out.print("this.theop.call("+"JRtimestamp");
	if (args != null && args.length() != 0) {
	    for (int i = 0; i < args.length(); i++) {
		out.print(", arg" + i);
	    }
	}
	out.println(");");
	// Only RemoteException is converted; any exps type thrown by theop passes through unchanged
	// under the throws clause written above.
	out.println("\t    } catch (RemoteException e) { throw new "+
		 "edu.bramebex.jr.jrCommunicationException"+"(e); }");
	out.println("\t    finally {");
	out.println("\t\tjrvm.ariseAndReceive();");
	out.println("\t    }");
	out.println("\t}");

	start = "\tpublic final Cap_"+jrret+"Tovoid cocall(long "
			+"JRtimestamp";
	out.print(start);
	if (arglist.length() != 0) {
	    out.print(", ");
	}
	out.println(arglist+")");
	if (exps != null && exps.nonEmpty()) {
	    out.print("\t    throws ");
	    boolean flag = true;
	    for (List<Type> l = exps; l.nonEmpty(); l = l.tail) {
		if (!flag) {
		    out.print(", ");
		} else {
		    flag = false;
		}
		out.print(l.head.toString());
	    }
	}
	out.println();
	out.println("\t{");
	out.println("\t    jrvm.sendAndDie();");
	out.println("\t    try {");
	out.print("\t\t");
	out.print("return this.theop.cocall("+"JRtimestamp");
	if (args != null && args.length() != 0) {
	    for (int i = 0; i < args.length(); i++) {
		out.print(", arg" + i);
	    }
	}
	out.println(");");
	out.println("\t    } catch (RemoteException e) { throw new "+
		 "edu.bramebex.jr.jrCommunicationException"+"(e); }");
	out.println("\t    finally {");
	out.println("\t\tjrvm.ariseAndReceive();");
	out.println("\t    }");
	out.println("\t}");


	// Uses the same sendAndDie and ariseAndReceive bracketing as call, and passes handler and
	// fretOp to theop ahead of the numbered arguments. No throws clause for exps is written for
	// this variant.
	start = "\tpublic final Cap_"+jrret+"Tovoid cocall(long "
			+"JRtimestamp"+", "+"edu.bramebex.jr.RemoteHandler"+" handler"+
			", Cap_voidTovoid fretOp";
	out.print(start);
	if (arglist.length() != 0) {
	    out.print(", ");
	}
	out.println(arglist+")");
	out.println("\t{");
	out.println("\t    jrvm.sendAndDie();");
	out.println("\t    try {");
	out.print("\t\t");
	out.print("return this.theop.cocall("+"JRtimestamp"+
			", handler, fretOp");
	if (args != null && args.length() != 0) {
	    for (int i = 0; i < args.length(); i++) {
		out.print(", arg" + i);
	    }
	}
	out.println(");");
	out.println("\t    } catch (RemoteException e) { throw new "+
		 "edu.bramebex.jr.jrCommunicationException"+"(e); }");
	out.println("\t    finally {");
	out.println("\t\tjrvm.ariseAndReceive();");
	out.println("\t    }");
	out.println("\t}");



	// send options, first, send with no handler
        out.print("\tpublic final void send(long JRtimestamp");
	// The send forwards are not bracketed by sendAndDie and ariseAndReceive; the only thing added
	// is the RemoteException wrapping.
	if (arglist.length() != 0) {
	    out.print(", "+arglist);
	}
	out.println(")");
	out.println("\t{");
	out.println("\t    try {");
	out.print("\t\tthis.theop.send(JRtimestamp");
	if (args != null && args.size() != 0) {
	    for (int i = 0; i < args.size(); i++) {
		out.print(", "+"arg"+i);
	    }
	}
	out.println(");");
	out.println("\t    } catch (RemoteException e) { throw new "+
		 "edu.bramebex.jr.jrCommunicationException"+"(e); }");
	out.println("\t}");

        // send the exception to return caller
        out.print("\tpublic final void send(long JRtimestamp, ");
        // This send forwards only the timestamp and thrown, never any operation arguments.
        out.println("Exception thrown)");
        out.println("\t{");
	out.println("\t    try {");
        out.print("\t    this.theop.send(JRtimestamp, thrown");
        out.println(");");
	out.println("\t    } catch (RemoteException e) { throw new "+
		 "edu.bramebex.jr.jrCommunicationException"+"(e); }");
        out.println("\t}");

	// send with a remote handler for the exception side of the pipe
        out.print("\t public final void send(long JRtimestamp, ");
        // The handler is forwarded directly after the timestamp, followed by arg0 onward.
        out.print("edu.bramebex.jr.RemoteHandler"+" handler");
	if (arglist.length() != 0) {
	    out.print(", "+arglist);
	}
	out.println(")" );
        out.println("\t{");
	out.println("\t    try {");
        out.print("\t    this.theop.send(JRtimestamp, handler");
	if (args != null && args.length() != 0) {
	    for (int i = 0; i < args.length(); i++) {
		out.print(", "+"arg"+i);
	    }
	}
        out.println(");");
	out.println("\t   } catch (RemoteException e) { throw new "+
		 "edu.bramebex.jr.jrCommunicationException"+"(e); }");
        out.println("\t}");

        // send with retOp in cap
        out.print("\tpublic final void send(long JRtimestamp, ");
        // Forwarding keeps the declared order: retOp, handler, thrown, then the numbered
        // arguments.
        out.print("Op_"+jrret+"Tovoid."+"JRProxyOp "+"retOp, ");
        out.print("edu.bramebex.jr.RemoteHandler"+" handler, Exception thrown");
	if (arglist.length() != 0) {
	    out.print(", "+arglist);
	}
        out.print(")");
	out.println("\t{");
	out.println("\t    try {");
        out.print("\t    this.theop.send(JRtimestamp, retOp, handler, thrown");
	if (args != null && args.size() != 0) {
	    for (int i = 0; i < args.size(); i++) {
		out.print(", "+"arg"+i);
	    }
	}
        out.println(");");
	out.println("\t    } catch (RemoteException e) { throw new "+
		 "edu.bramebex.jr.jrCommunicationException"+"(e); }");
        out.println("\t}");




	// cosend options, first, send with no handler
	out.print("\tpublic final Cap_"+jrret+"Tovoid cosend(long "+
			"JRtimestamp");
	// cosend proxies return whatever theop.cosend returns. With one argument the body is return
	// this.theop.cosend(JRtimestamp, arg0);.
	if (arglist.length() != 0) {
	    out.print(", "+arglist);
	}
	out.println(")");
	out.println("\t{");
	out.println("\t    try {");
        out.print("\t    return this.theop.cosend(JRtimestamp");
        if (args != null && args.size() != 0) {
            for (int i = 0; i < args.size(); i++) {
                out.print(", "+"arg"+i);
            }
        }
        out.println(");");
	out.println("\t    } catch (RemoteException e) { throw new "+
		 "edu.bramebex.jr.jrCommunicationException"+"(e); }");
        out.println("\t}");

        // cosend with the exception to return caller
        out.print("\tpublic final Cap_"+jrret+"Tovoid cosend(long "+
		"JRtimestamp"+", ");
        out.print("Exception thrown");
        out.println(")");
        out.println("\t{");
	out.println("\t    try {");
        // Like the matching interface overload, this forward ignores args entirely.
        out.print("\t    return this.theop.cosend(JRtimestamp, thrown");
        out.println(");");
	out.println("\t    } catch (RemoteException e) { throw new "+
		 "edu.bramebex.jr.jrCommunicationException"+"(e); }");
        out.println("\t}");

	// cosend with a remote handler for the exception side of the pipe
        out.print("\tpublic final Cap_"+jrret+"Tovoid cosend(long "+
		"JRtimestamp"+", ");
        out.print("edu.bramebex.jr.RemoteHandler"+" handler");
	if (arglist.length() != 0) {
	    out.println(", "+arglist);
	}
        out.println(")" );
        out.println("\t{");
	out.println("\t    try {");
        // The handler goes right after the timestamp, then arg0 onward, matching the parameter
        // order written just above.
        out.print("\t    return this.theop.cosend(JRtimestamp, handler");
        if (args != null && args.size() != 0) {
            for (int i = 0; i < args.size(); i++) {
                out.print(", "+"arg"+i);
            }
        }
        out.println(");");
	out.println("\t    } catch (RemoteException e) { throw new "+
		 "edu.bramebex.jr.jrCommunicationException"+"(e); }");
        out.println("\t}");

	// cosend with retOp in cap
        out.print("\tpublic final Cap_"+jrret+"Tovoid cosend(long "+
		"JRtimestamp"+", ");
        out.print("Op_"+jrret+"Tovoid."+"JRProxyOp "+"retOp, ");
        out.print("edu.bramebex.jr.RemoteHandler"+" handler, ");
        out.print("Exception thrown");
	if (arglist.length() != 0) {
	    out.print(", "+arglist);
	}
        out.println(")");
        out.println("\t{");
	out.println("\t    try {");
        // The argument order written here (retOp, handler, thrown, then arg0 onward) has to match
        // the interface's declaration of this overload.
        out.print("\t    return this.theop.cosend(JRtimestamp, ");
	out.print("retOp, ");
	out.print("handler, ");
	out.print("thrown");
	if (args != null && args.size() != 0) {
	    for (int i = 0; i < args.size(); i++) {
		out.print(", "+"arg"+i);
	    }
	}
        out.println(");");
	out.println("\t    } catch (RemoteException e) { throw new "+
		 "edu.bramebex.jr.jrCommunicationException"+"(e); }");
        out.println("\t}");


	// recv, length, getLock, getFirstTime, elements, isRemote and both delete forms are fixed
	// forwards that don't depend on args, arglist or exps. Only recv's return type varies, through
	// sig.
	out.println("\tpublic final Recv_"+sig+" recv()");
	out.println("\t{");
	out.println("\t    try {");
	out.println("\t    return this.theop.recv();");
	out.println("\t    } catch (RemoteException e) { throw new "+
			"edu.bramebex.jr.jrCommunicationException"+"(e); }");
	out.println("\t}");

	out.println("\tpublic final int length()");
	out.println("\t{");
	out.println("\t    try {");
	out.println("\t    return this.theop.length();");
	out.println("\t    } catch (RemoteException e) { throw new "+
			"edu.bramebex.jr.jrCommunicationException"+"(e); }");
	out.println("\t}");

	out.println("\tpublic final InLock getLock()");
	out.println("\t{");
	out.println("\t    try {");
	out.println("\t    return this.theop.getLock();");
	out.println("\t    } catch (RemoteException e) { throw new "+
			"edu.bramebex.jr.jrCommunicationException"+"(e); }");
	out.println("\t}");

	out.println("\tpublic final long getFirstTime()");
	out.println("\t{");
	out.println("\t    try {");
	out.println("\t    return this.theop.getFirstTime();");
	out.println("\t    } catch (RemoteException e) { throw new "+
			"edu.bramebex.jr.jrCommunicationException"+"(e); }");
	out.println("\t}");

	// getOp makes no remote call, so it returns theop directly without a try block.
	out.println("\tpublic final Object getOp()");
	out.println("\t{");
	out.println("\t    return this.theop;");
	out.println("\t}");

	out.println("\tpublic final InOpIterator elements()");
	out.println("\t{");
	out.println("\t    try {");
	out.println("\t    return this.theop.elements();");
	out.println("\t    } catch (RemoteException e) { throw new "+
			"edu.bramebex.jr.jrCommunicationException"+"(e); }");
	out.println("\t}");

	out.println("\tpublic final boolean isRemote(String site)");
	out.println("\t{");
	out.println("\t    try {");
	out.println("\t    return this.theop.isRemote(site);");
	out.println("\t    } catch (RemoteException e) { throw new "+
			"edu.bramebex.jr.jrCommunicationException"+"(e); }");
	out.println("\t}");

	out.println("\tpublic final void delete()");
	out.println("\t{");
	out.println("\t    try {");
	out.println("\t    this.theop.delete();");
	out.println("\t    } catch (RemoteException e) { throw new "+
			"edu.bramebex.jr.jrCommunicationException"+"(e); }");
	out.println("\t}");

	out.println("\tpublic final void delete(boolean reg)");
	out.println("\t{");
	out.println("\t    try {");
	out.println("\t    this.theop.delete(reg);");
	out.println("\t    } catch (RemoteException e) { throw new "+
			"edu.bramebex.jr.jrCommunicationException"+"(e); }");
	out.println("\t}");

	// Closes JRProxyOp; emitInterface writes the interface's own closing brace after this method
	// returns.
	out.println("    }");
    }
}
