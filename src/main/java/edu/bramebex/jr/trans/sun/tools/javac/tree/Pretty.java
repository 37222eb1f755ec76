package edu.bramebex.jr.trans.sun.tools.javac.tree;

import edu.bramebex.jr.trans.sun.tools.javac.code.BoundKind;
import edu.bramebex.jr.trans.sun.tools.javac.code.Symbol;
import edu.bramebex.jr.trans.sun.tools.javac.code.Type;
import edu.bramebex.jr.trans.sun.tools.javac.jrgen.jrGenClass;
import edu.bramebex.jr.trans.sun.tools.javac.util.Convert;
import edu.bramebex.jr.trans.sun.tools.javac.util.List;
import edu.bramebex.jr.trans.sun.tools.javac.util.ListBuffer;
import edu.bramebex.jr.trans.sun.tools.javac.util.Name;

import java.io.PrintWriter;
import java.util.Map;

public class Pretty extends Tree.Visitor
{
    /** Create a pretty printer given an output PrintWriter and
     *  a flag for whether source output is produced.
     */
    public Pretty(PrintWriter out, boolean sourceOutput) {
        this.out = out;
        this.sourceOutput = sourceOutput;
    }

    /** The output stream on which the tree is printed.
     */
    PrintWriter out;

    /** The precedence of the last operator (or class or qualifier)
     *  printed. -1 means no parentheses are needed.
     */
    int prec;

    /**
     * Read only by visitMethodDef, where a true value makes constructors be skipped whenever no
     * enclosing class name is known.
     */
    private final boolean sourceOutput;

    /** The width in number of blanks of each indentation level.
     */
    public int width = 4;

    /** The number of blanks that are inserted. Starts each line.
     */
    int lmargin = 0;

    /** The name of the class that is current from the view of
     *  the pretty printer, used to check if qualifiers are needed.
     */
    Name enclClassName;

    /** A hashtable mapping trees to their documentation comments
     *  (can be null)
     */
    Map<Tree,String> docComments = null;

    /**
     * Writes lmargin blanks. Every method that prints a newline calls align before its next text
     * so that line starts at the current indent; text printed right after println without align
     * starts at column zero.
     */
    void align() {
        for (int i = 0; i < lmargin; i++) out.print(" ");
    }

    void indent() {
        // indent and undent must be called in pairs: an unmatched call shifts every later line of
        // the output by width blanks.
        lmargin = lmargin + width;
    }

    void undent() {
        lmargin = lmargin - width;
    }

    void open(int prec1, int prec2) {
        // Adds a parenthesis when the node's own precedence prec2 is lower than the context
        // precedence prec1. For example visitConditional prints its operands with context 3, and
        // an assignment inside one calls open(3, 1), so 1 < 3 gives an opening parenthesis; close
        // uses the same test, so the pair always matches.
        if (prec2 < prec1) out.print("(");
    }

    void close(int prec1, int prec2) {
        if (prec2 < prec1) out.print(")");
    }

    public void print(Object s) {
        // Every piece of output goes through here: the value's toString is passed through
        // Convert.escapeUnicode before writing, so callers must not pass null, which would throw a
        // NullPointerException.
        out.print(Convert.escapeUnicode(s.toString()));
    }

    public void println() {
        out.println();
    }

    /** Print the cast that unwraps the result of a synchronous call
     *  of an operation or capability.
     */
    public void printOpOrCapCast(Tree tree)
	{
		// Only statType 1 calls get a cast. A cap or op result casts to Cap_ext_ with the exception
		// signature appended, as in (Cap_ext_javadotiodotIOException). A primitive result casts to
		// its wrapper, so int gives (Integer).
		if(tree instanceof Tree.Apply)
		{	
			if(((Tree.Apply)tree).statType==1)
			{
				// The Cap and Operation branches below are the same apart from the cast used to
				// reach restype and thrown. A result type whose name starts with cap or op gets
				// the Cap_ext_ cast, and the exception signature is added only when thrown is not
				// null.
				if(((Tree.Apply)tree).meth.type instanceof Type.CapType)
				{
					String retType = ((Type.CapType)((Tree.Apply)tree).meth.type).restype.toString();
					if(retType.startsWith("cap"))
					{
						print("(Cap_ext_");
						if(((Type.CapType)((Tree.Apply)tree).meth.type).thrown != null)
							print(Type.createJrExceptionSig(((Type.CapType)((Tree.Apply)tree).meth.type).thrown));
						print(") ");
					}
					else if(retType.startsWith("op"))
					{
						print("(Cap_ext_");
						if(((Type.CapType)((Tree.Apply)tree).meth.type).thrown != null)
							print(Type.createJrExceptionSig(((Type.CapType)((Tree.Apply)tree).meth.type).thrown));
						print(") ");
					}
					else
					{
						// Any other result type goes through getWrapperString: int gives
						// (Integer), while a name not in its table, such as java.lang.String, is
						// returned unchanged and gives (java.lang.String).
						print("(" + getWrapperString(retType) + ") ");
					}
				}
				else if(((Tree.Apply)tree).meth.type instanceof Type.OperationType)
				{
					String retType = ((Type.OperationType)((Tree.Apply)tree).meth.type).restype.toString();
					if(retType.startsWith("cap"))
					{
						print("(Cap_ext_");
						if(((Type.OperationType)((Tree.Apply)tree).meth.type).thrown != null)
							print(Type.createJrExceptionSig(((Type.OperationType)((Tree.Apply)tree).meth.type).thrown));
						print(") ");
					}
					else if(retType.startsWith("op"))
					{
						print("(Cap_ext_");
						if(((Type.OperationType)((Tree.Apply)tree).meth.type).thrown != null)
							print(Type.createJrExceptionSig(((Type.OperationType)((Tree.Apply)tree).meth.type).thrown));
						print(") ");
					}
					else
					{
						print("(" + getWrapperString(retType) + ") ");
					}
				}
			}
		}
	}

    /** Print an expression, enclosing the parentheses if the operators
     *  precedence is larger than the enclosing expression.
     */
    public void printExpr(Tree tree, int prec1) {
		// A statType 1 call is wrapped in an extra pair of parentheses so the cast printed by
		// printOpOrCapCast applies to the whole call: an int result prints as ((Integer) <call>).
		// The closing parenthesis is printed after the visit below.
		if(tree instanceof Tree.Apply)
			if(((Tree.Apply)tree).statType==1)
				print("(");
		printOpOrCapCast(tree);
        // The caller's precedence is saved and restored in finally, so the child sees prec1 as its
        // context while siblings printed afterwards still see the original value, even if a visit
        // method throws.
        int prec2 = prec;
        try {
            prec = prec1;
            // A missing subtree prints a placeholder comment instead of failing, so partly built
            // trees can still be printed.
            if (tree == null) print("/*missing*/");
            else {
                tree.accept(this);
            }
        } finally {
            prec = prec2;
        }
		if(tree instanceof Tree.Apply)
			if(((Tree.Apply)tree).statType==1)
				print(")");
    }

    /** Print an expression on a new line after a marker comment.
     */
    public void printExpr2(Tree tree, int prec1) {
		// Used where a call stands as a statement (printStat, visitExec, visitJRCall). Unlike
		// printExpr it prints a marker comment, a newline and the margin first, and it never adds
		// the statType 1 cast or its parentheses.
		print("// Begin Expr2");
        println();
		align();
        int prec2 = prec;
        try {
            prec = prec1;
            if (tree == null) print("/*missing*/");
            else {
                tree.accept(this);
            }
        } finally {
            prec = prec2;
        }
    }

    /** Derived visitor method: print expression tree.
     */
    public void printExpr(Tree tree) {
        printExpr(tree, 0);
    }

    /** Derived visitor method: print statement tree.
     */
    public void printStat(Tree tree) {
		// Statements are printed with context precedence -1; visitVarDef and visitExec test prec
		// == -1 to decide whether to end their output with a semicolon. Call trees take the
		// printExpr2 path.
		if(tree instanceof Tree.Apply)
			printExpr2(tree,-1);
		else
        	printExpr(tree, -1);
    }

    /** Derived visitor method: print list of expression trees, separated by given string.
     */
    public <T extends Tree> void printExprs(List<T> trees, String sep) {
        // Prints nothing for an empty list; otherwise sep goes only between elements, never before
        // the first or after the last.
        if (trees.nonEmpty()) {
            printExpr(trees.head);
            for (List<T> l = trees.tail; l.nonEmpty(); l = l.tail) {
                print(sep);
                printExpr(l.head);
            }
        }
    }

    /** Derived visitor method: print list of expression trees, separated by commas.
     */
    public <T extends Tree> void printExprs(List<T> trees) {
        printExprs(trees, ", ");
    }

    /** Derived visitor method: print list of expression trees, separated by commas,
     *  starting a new array of the given type at argument position jrarg.
     */
    public <T extends Tree> void printExprs(List<T> trees, Type type, int jrarg) {
        // Arguments are counted from 1. At position jrarg, "new T[] {" opens, and it is closed
        // after the last argument. Arguments a, b, c with jrarg 2 and type int give a, new int[]
        // {b, c}. When jrarg is one past the last argument, an empty array follows them: a with
        // jrarg 2 gives a, new int[] {}.
        if (trees.nonEmpty()) {
			int jrcounter = 1;
			for(T lexpr : trees)
			{
				if(jrcounter != 1)
					print(", ");
				// The comparison uses the counter's value before the increment, so the array opens
				// just before the argument at position jrarg.
				if(jrcounter++ == jrarg){print("new " + type + "[] {");}
            	printExpr(lexpr);
			}
			if(jrcounter == jrarg){print(", new " + type + "[] {");}
			print("}");
        }
    }

    /** Print a set of statements.
     */
    public <T extends Tree> void printStats(List<T> trees) {
        // Each statement gets its own line at the current margin: align, the statement, then a
        // newline.
        for (List<T> l = trees; l.nonEmpty(); l = l.tail) {
            align();
            printStat(l.head);
            println();
        }
    }

    /** Print a set of modifiers.
     */
    public void printFlags(long flags) {
        // Bit 0x1000 adds a marker comment before the names from TreeInfo.flagNames. A trailing
        // blank follows only when some bit of the low 0xfff mask is set, so flags with none of
        // them print nothing extra, and bit 0x2000 appends an @.
        if ((flags & 0x1000L) != 0) 
		{
            print("/*synthetic*/ ");
        }
        print(TreeInfo.flagNames(flags));
        if ((flags & 0xfffL) != 0) print(" ");
        if ((flags & 0x2000L) != 0) print("@");
    }

	public void printAnnotations(List<Tree.Annotation> trees)
	{
		// Each annotation is printed as a statement, then a newline and the margin, so whatever
		// follows starts on its own aligned line.
		for(List<Tree.Annotation> t = trees;t.nonEmpty();t=t.tail)
		{
			printStat(t.head);
			println();
			align();
		}
	}
    /** Print documentation comment, if one exists, as well as
     *  any other annotations
     *  @param tree     The tree for which we want to print the doc.
     */
    public void printDocComment(Tree tree) {
        // Prints only when printUnit has set the map and it holds an entry for this tree.
        if (docComments != null) {
            String dc = docComments.get(tree);
            if (dc != null) {
                print("/**"); println();
                // The text is split at each newline with lineEndPos; every piece gets a " *"
                // prefix, plus a blank when its first character is above a space. For the text a,
                // a newline and b, it prints the lines " * a" and " * b"; for an empty string the
                // loop does not run and only the opening and closing lines appear.
                int pos = 0;
                int endpos = lineEndPos(dc, pos);
                while (pos < dc.length()) {
                    align();
                    print(" *");
                    if (pos < dc.length() &&
                        dc.charAt(pos) > ' ') print(" ");
                    print(dc.substring(pos, endpos)); println();
                    // endpos + 1 steps over the newline itself; when no newline remains endpos is
                    // the string length, so pos passes the length and the loop ends.
                    pos = endpos + 1;
                    endpos = lineEndPos(dc, pos);
                }
                align();
                print(" */"); println();
                // The final align puts the declaration that follows on the margin, right after the
                // closing line.
                align();
        }
        }
    }

    /**
     * Returns the index of the first newline at or after startpos, or the string length when there
     * is none, so the substring from startpos to the result is one line without its newline.
     */
    static int lineEndPos(String s, int startpos) {
        int p = s.indexOf('\n', startpos);
        if (p < 0) p = s.length();
        return p;
    }

    /** Print a set of type parameters.
     */
    public void printTypeParameters(List<Tree.TypeParameter> trees) {
        // Angle brackets appear only for a non-empty list; each parameter prints through
        // visitTypeParameter, separated by commas.
        if (trees.nonEmpty()) {
            print("<");
            printExprs(trees);
            print(">");
        }
    }

    /** Print a block.
     */
    public void printBlock(List<Tree> stats) {
        // The statements are printed one level deeper; undent runs before the closing brace so it
        // lines up with the line holding the opening brace.
        print("{");
        println();
        indent();
        printStats(stats);
        undent();
        align();
        print("}");
    }

    /**
     * Two passes over the same list: the first prints only enumerators, joined by a comma and
     * newline, then a semicolon; the second prints every other member. With no members at all the
     * body is just the braces around a lone semicolon.
     */
    public void printEnumBody(List<Tree> stats) {
        print("{");
        println();
        indent();
        boolean first = true;
        for (List<Tree> l = stats; l.nonEmpty(); l = l.tail) {
            if (isEnumerator(l.head)) {
                if (!first) {
                    print(",");
                    println();
                }
                align();
                printStat(l.head);
                first = false;
            }
        }
        print(";");
        println();
        for (List<Tree> l = stats; l.nonEmpty(); l = l.tail) {
            if (!isEnumerator(l.head)) {
                align();
                printStat(l.head);
                println();
            }
        }
        undent();
        align();
        print("}");
    }

    boolean isEnumerator(Tree t) {
        // An enumerator here is a tree with tag 10, read as a VarDef, whose modifiers have bit
        // 0x4000 set; visitClassDef uses the same bit to choose the enum keyword.
        return t.tag == 10 && (((Tree.VarDef) t).mods.flags & 0x4000L) != 0;
    }

    /** Print unit consisting of package clause and import statements in toplevel,
     *  followed by the given class definition.
     */
    public void printUnit(Tree.TopLevel tree, Tree.ClassDef cdef) 
    {
		// The banner comes first, before the package clause, for every unit.
		print("/*****************************************************\n * jr generated file\n ****************************************************/\n");
        // docComments must be set before printDocComment is called; it stays set for all later
        // visits, which look up their own comments in it.
        docComments = tree.docComments;
        printDocComment(tree);
        if (tree.pid != null) {
            print("package ");
            printExpr(tree.pid);
            print(";");
            println();
        }
	   boolean first = true;
	   boolean jrImportPrint = true;
	    // The runtime imports are printed at most once: here up front when the class has a
	    // non-null implementing list, or else just before the first import definition, with
	    // jrImportPrint keeping them from being printed twice.
	    if(cdef != null && cdef.implementing != null)
	    {
			print("import edu.bramebex.jr.*;\nimport edu.bramebex.jr.jrx.*;\nimport java.rmi.*;\nimport java.io.Serializable;\n\n");
			jrImportPrint = false;
	    }
	    // With a class given, the loop stops at the first definition whose tag is not 3, so only
	    // the leading imports are printed and the class itself follows from the code below; with
	    // no class, every definition is printed in order.
	    for (List<Tree> l = tree.defs;
		 l.nonEmpty() && (cdef == null || l.head.tag == 3);
		 l = l.tail) {
            if(l.head.tag == 3)
            {
				if(jrImportPrint == true)
				{
					print("import edu.bramebex.jr.*;\nimport edu.bramebex.jr.jrx.*;\nimport java.rmi.*;\nimport java.io.Serializable;\n\n");
					jrImportPrint = false;
				}
				Tree.Import imp = (Tree.Import)l.head;
                Name name = TreeInfo.name(imp.qualid);
                // An import is kept when it is a wildcard, when no class is given, or when isUsed
                // finds its symbol in the class; the first kept import is preceded by a blank
                // line.
                if (name == name.table.asterisk ||
                    cdef == null ||
                    isUsed(TreeInfo.symbol(imp.qualid), cdef)) {
                    if (first) {first = false; println();}
                    printStat(imp);
                }
			}
            else
            {
			    printStat(l.head);
            }
		}
        if (cdef != null) {
            printStat(cdef);
            println();
        }
    }

    /** Is given symbol used in tree?
     */
    boolean isUsed(Symbol t, Tree tree)
	{        
        // A local scanner that stops descending once the symbol is found. Only Ident nodes are
        // compared, by symbol identity, so a use reached through any other kind of node does not
        // count.
        class UsedVisitor extends TreeScanner {
            public void scan(Tree tree) {
                if (tree!=null && !result) tree.accept(this);
            }
            Symbol sym;
            UsedVisitor(Symbol sym) {
                this.sym = sym;
            }
            boolean result = false;
            public void visitIdent(Tree.Ident tree) {
                if (tree.sym == sym) result = true;
            }
        }
        UsedVisitor v = new UsedVisitor(t);
        v.scan(tree);
        return v.result;
    }

/**************************************************************************
 * Visitor methods
 *************************************************************************/

    public void visitTopLevel(Tree.TopLevel tree) {
        // With no class given, printUnit prints every definition of the unit.
        printUnit(tree, null);
    }

	public void visitFake(Tree.Fake that)
	{
		// The stored text is printed as it is, without any change.
		print(that.content);	
	}

    public void visitImport(Tree.Import tree) {
        print("import ");
        // Static imports keep their static keyword; the name is printed as an expression followed
        // by a semicolon and newline.
        if (tree.staticImport) print("static ");
        printExpr(tree.qualid);
        print(";");
        println();
    }

    public void visitClassDef(Tree.ClassDef tree) 
    {
		// Bit 0x200 is masked off before printFlags because the interface keyword is printed
		// separately below.
		println();
        align();
        printDocComment(tree);
        printAnnotations(tree.mods.annotations);		
		printFlags(tree.mods.flags & ~0x200L);
        // The previous class name is restored at the end so nested and anonymous classes see their
        // own name as the enclosing one.
        Name enclClassNamePrev = enclClassName;
        enclClassName = tree.name;
        if ((tree.mods.flags & 0x200L) != 0) {
            print("interface " + tree.name);
            printTypeParameters(tree.typarams);
			if(tree.implementing.nonEmpty())
			{
				print(" extends ");
				printExprs(tree.implementing);
			}
        } else {
            if ((tree.mods.flags & 0x4000L) != 0)
                print("enum " + tree.name);
            else
                print("class " + tree.name);
            printTypeParameters(tree.typarams);
            if (tree.extending != null)
            {
				print(" extends ");
				// A superclass tree with tag 59 is replaced by a fixed runtime class name;
				// visitTypeCast also skips its JR prefix for that tag.
				if(tree.extending.tag == 59)
					print("edu.bramebex.jr.jrx.jrvm");
				else
	                printExpr(tree.extending);
            }
			else if(tree.extending == null && (tree.mods.flags & 0x4000L) == 0)
			{
				print(" extends java.lang.Object");
			}
            if (tree.implementing.nonEmpty())
            {
                print(" implements ");
                printExprs(tree.implementing);
				// RemoteHandler is appended only to a non-empty implements list, and only for
				// classes, not interfaces.
				if(tree.hasHandlers && (tree.mods.flags & 0x200L) == 0)
					print(", edu.bramebex.jr.RemoteHandler");
            }
        }
        print(" ");
        if ((tree.mods.flags & 0x4000L) != 0)
            printEnumBody(tree.defs);
        else
            printBlock(tree.defs);
        enclClassName = enclClassNamePrev;
    }

	/** Print the public entry method of a proc op, which calls the op,
	 *  and the private method holding the body.
	 */
	private void printOpBody(Tree that)
	{
		// Fields are copied from either a MethodDef (tag 5) or an OperationDef, which carry the
		// same members, so the printing below works for both.
		Type								restype = null;
		List<Type>				argtypes = new List<Type>();
		List<Type>				thrown   = null;
		Tree.Modifiers	mods  	= null;
		List<Tree.TypeParameter>	typarams = null;
		Name								name     = null;
		List<Tree.VarDef> 		params   = null;
		List<Tree.Expression> thrownExps = null;
		Tree.Block  				body 	 = null;
		Symbol   						sym	   = null;
		String							sig		 = null;
		String							ret		 = null;
		String							retstring = null;
		String							excSig	 = "";		
		if(that.tag == 5)
		{
			restype  = ((Tree.MethodDef)that).sym.type.restype();
			argtypes = ((Tree.MethodDef)that).sym.type.argtypes();
			thrown   = ((Tree.MethodDef)that).sym.type.thrown();
			mods     = ((Tree.MethodDef)that).mods;
			typarams = ((Tree.MethodDef)that).typarams;
			name     = ((Tree.MethodDef)that).name;
			params   = ((Tree.MethodDef)that).params;
			thrownExps = ((Tree.MethodDef)that).thrown;
			body     = ((Tree.MethodDef)that).body;
			sym 		 = ((Tree.MethodDef)that).sym;
			sig			 = ((Tree.MethodDef)that).sig;
			ret			 = ((Tree.MethodDef)that).ret;
			retstring= ((Tree.MethodDef)that).retString;
			excSig = Type.createJrExceptionSig(thrown);
		}
		else
		{
			// op decl
			restype  = ((Tree.OperationDef)that).sym.type.restype();
			argtypes = ((Tree.OperationDef)that).sym.type.argtypes();
			thrown   = ((Tree.OperationDef)that).sym.type.thrown();
			mods     = ((Tree.OperationDef)that).mods;
			typarams = ((Tree.OperationDef)that).typarams;
			name     = ((Tree.OperationDef)that).name;
			params   = ((Tree.OperationDef)that).params;
			thrownExps = ((Tree.OperationDef)that).thrown;
			body     = ((Tree.OperationDef)that).body;
			sym 		 = ((Tree.OperationDef)that).sym;
			sig			 = ((Tree.OperationDef)that).sig;
			ret			 = ((Tree.OperationDef)that).ret;
			retstring	 = ((Tree.OperationDef)that).retString;
			excSig = Type.createJrExceptionSig(thrown);
		}
		// First output: a public method headed by the modifiers, ret and the name followed by sig,
		// taking one Object array. Its body forwards the array to the call of the op_<name>_<sig>
		// field, cast to the proxy class for this exception signature.
		println();
		align();
		printDocComment(that);
        printExpr(mods);
        printTypeParameters(typarams);
       	print(ret + " " + name + sig);
        print("(");
			print("java.lang.Object [] JRargs");
        print(")");
        if (thrownExps.nonEmpty()) 
		{
            print(" throws ");
            printExprs(thrownExps);
        }
        print(" {");
	
		println();
		indent();
		align();
		// For ret int the line starts with return (Integer); a void result gives no return and no
		// cast.
		if(restype != null && restype.toString().compareTo("void") != 0)
		{
			print("return ");
			print("(" + getWrapperString(ret) + ")");
		}
		print("((" + "Op_ext_" + excSig + "." + "JR" + "ProxyOp)");
			print("op_" + name + "_" + sig);
		print(")");
        	print(".call(jrvm.getTimestamp()");
        print(", JRargs");
        print(");");
		println();
		undent();
		align();
		print("}");
		println();
		align();
		// Second output: a private method with the same name and the extra parameters retOp,
		// fretOp and handler before JRargs. The generated sendThread.run and the direct path of
		// the generated call method both invoke it.
		print("private ");
        // Bit 8 prints static here, the same test used for static elsewhere in this file.
        if ((sym.flags() & 8L) != 0) 
			print("static ");
		printTypeParameters(typarams);
       	print(ret + " " + name + sig);
        print("(");
			print("Op_ext.JRProxyOp retOp, Cap_ext fretOp, edu.bramebex.jr.RemoteHandler handler");
			print(", java.lang.Object [] JRargs");
        print(")");
        if (thrownExps.nonEmpty()) 
		{
            print(" throws ");
            printExprs(thrownExps);
        }
		println();
		align();
		print("{");
		println();
		indent();
		align();
		print("try    {");
		println();
		indent();
		align();
		// temp numbers the JRargs slots in parameter order, starting at 0.
		int temp = 0;
		for(Tree.VarDef p : params)
		{
			// Numeric primitives are read through Number so any Number subclass in the array
			// works: int n at slot 0 gives int n = ((Number) JRargs[0]).intValue();. Other types
			// are cast to their wrapper or kept as named: boolean b at slot 1 gives boolean b =
			// (Boolean)JRargs[1];.
			if(isNumberPrim(p.sym.type.toString()))
			{
				print("// GetMethod 1");
				println();
				align();
				print(p.vartype.toString() + " " + p.name);
				print(" = ((Number) JRargs[" + (temp++) + "])." + getPrimMethod(p.sym.type.toString()) + "();");
				println();
			}
			else
			{
				print(p.vartype.toString() + " " + p.name);
				print(" = (" + getWrapperString(p.vartype.toString()) + ")");
				print("JR" + "args[" + (temp++) + "];");
				println();
			}
			align();
		}
        // A method without a body gets a lone semicolon inside the try.
        if (body != null)
		{
            printStat(body);
		}
        else
		{
            print(";");
		}
		println();
		undent();
		align();
		// The generated catch routes the exception in order: with a reply op and no forward op it
		// goes to the handler or back on retOp; with both ops and a non-remote exception the
		// handler runs and fretOp is sent; with only a handler the handler runs; after that
		// declared exception types are rethrown and anything else becomes jrRuntimeError.
		print("} catch (Exception JRe)    {");
		println();
		align();
			print("    if (retOp != null && fretOp == null)");
			println();
			align();
			print("    {");
			println();
			align();
				print("\t// if it is a forward cocall with handler");
				println();
				align();
				print("\tif ((handler != null) && !(JRe instanceof java.rmi.RemoteException))");
				println();
				align();
					print("\t    handler.JRhandler(JRe);");
					println();
					align();
				print("\telse");
				println();
				align();
					print("\t    // give preference to propagation through the call stack");
					println();
					align();
						print("\t    retOp.send(jrvm.getTimestamp(), JRe);");
						println();
						align();
			print("    }");
			println();
			align();			
			print("    else if ((retOp != null) && (fretOp != null) && !(JRe instanceof java.rmi.RemoteException))");
			println();
			align();
			print("    {");
			println();
			align();
				print("\t// for COSTMT exception handling in operation");
				println();
				align();
				print("\tif (handler != null)");
				println();
				align();
					print("\t    handler.JRhandler(JRe);");
					println();
					align();
				print("\tfretOp.send(jrvm.getTimestamp(), handler, (java.lang.Object []) null);");
				println();
				align();
			print("    }");
			println();
			align();			
			print("    else if ((handler != null) && !(JRe instanceof java.rmi.RemoteException))");
			println();
			align();
			print("    {");
			println();
			align();
				print("\t// this should only be for a send/forward");
				println();
				align();
				print("\thandler.JRhandler(JRe);");
				println();
				align();
				print("\t// can rethrow below just to get out of this method");
				println();
				align();
			print("    }");
			println();
			align();
			print("    // rethrow the proper type of exception");
			println();
			align();
            // One instanceof test and rethrow is printed per declared thrown type, in declaration
            // order, so the first matching type wins.
            if (thrownExps != null && thrownExps.length() != 0)
			{
                for (List<Type> l = thrown; l.nonEmpty(); l = l.tail) 
				{
                    print("    if (JRe instanceof " + l.head.toString() + ") throw (" + l.head.toString() + ") " + "JR" + "e;");
					println();
					align();
                }
			}
			print("    // catch all");
			println();
			align();
				print("    throw new jrRuntimeError(\"Unhandled exception: \" + JRe.toString());");
					println();
					align();
			print("}");
			println();
			undent();
			align();
			print("}");
			println();
			align();	
	}

    public void visitMethodDef(Tree.MethodDef tree) 
    {
        // A constructor is skipped in source output when the enclosing class name is null or empty.
        if (tree.name == tree.name.table.init &&
            (enclClassName == null || enclClassName.len == 0) &&
            sourceOutput) return;

        // Proc op methods are printed by printOpBody as the pair of public entry and private body
        // methods, not as an ordinary method.
        if(tree.sym.isProcOp == true)
		{
			printOpBody(tree);
			return;
		}
		println();
		align();
		printDocComment(tree);
        printExpr(tree.mods);
        printTypeParameters(tree.typarams);
        // A constructor is printed with the enclosing class name, or its own name when none is
        // known.
        if (tree.name == tree.name.table.init) {
            print(enclClassName != null ? enclClassName : tree.name);
        } else {
            printExpr(tree.restype);
            print(" " + tree.name);
        }
        print("(");
		// When the owner class is marked isVM, two String parameters JRname and JRhost come before
		// the declared ones and RemoteException heads the throws list; visitApply passes JRname
		// and JRhost on to a super call in such a class.
		if (((Symbol.ClassSymbol)tree.sym.owner).isVM == true)
		{
			print("String JRname, String JRhost");
			if(tree.params.nonEmpty())
			{
				print(", ");
			}
		}
        printExprs(tree.params);
        print(")");
		if ((((Symbol.ClassSymbol)tree.sym.owner).isVM == true))
		{
			print(" throws RemoteException");
			if(tree.thrown.nonEmpty())
			{
				print(", ");
				printExprs(tree.thrown);
			}
		}
		else if (tree.thrown.nonEmpty()) {
            print(" throws ");
            printExprs(tree.thrown);
        }
        if (tree.body != null) {
            print(" ");
            printStat(tree.body);
        } else {
            print(";");
        }
    }

	/**
	 * Prints the erased parameter types of an operation, each followed by the text JRargs[i].
	 * method 1 joins them with commas and shows a varargs last parameter with ...; method 2 ends
	 * each with a semicolon and newline and shows it with [].
	 */
	private void printArg(Tree.OperationDef that, int method)
	{
		List<Type> argtypes = jrGenClass.getTypes().erasure(that.sym.type.argtypes());

        boolean usesVarArgsAnn = that.params.nonEmpty() && (that.params.last().mods.flags & 0x400000000L) != 0;
        
        int curArg = 0;
         
        for (List<Type> l = argtypes; l.nonEmpty(); l = l.tail)
		{
			if(curArg!=0&&method == 1)
				print(", ");
			
            Type t = (Type)l.head;
            int    d = 0;
            // Array dimensions are stripped and counted in d so a remote element type can be
            // printed with its JR name and d pairs of brackets.
            while (t.tag == 11)
			{
			     d++;
				t = ((Type.ArrayType) t).elemtype;
			}
            // l.length() == 1 means this is the last parameter, the only one that can be varargs,
            // detected by bit 0x400000000 on its modifiers.
            if (l.length() == 1 && usesVarArgsAnn) 
			{
				if(method == 1)
                	printExpr(((Tree.TypeArray)that.params.last().vartype).elemtype);
				else
				{
							printExpr(((Tree.TypeArray)that.params.last().vartype).elemtype);
				}
				if(method == 1)
					print("...");
				else
					print("[]");
			}			
			else if (l.head.tag == 16)
			{
				// A tag 16 type, the tag cast to CapType elsewhere in this file, prints as Cap_ext
				// after a marker comment line.
				print("// NUMBER 7");println();align();print("Cap_ext");
			}
			else if (t.tag == 17)
			{
				print(Type.jrName(((Type.RemoteType)t).toJRString()));
	            for(int i = 0; i < d; i++)
    	            print("[]");
			}
			else
                print(l.head.toString());

            print(" JRargs[" + curArg + "]");
			if(method == 2)
			{
				print(";");
				println();align();
			}
			
			curArg++;
		}
	}
    public void visitOperationDef(Tree.OperationDef tree) {
        // Up to five parts are printed in order: printOpBody output for a proc op that is not an
        // in-op; a getter JRget_op_<name>_<sig>() for owners of kind 2; the op_<name>_<sig> field
        // unless bit 0x400 is set; for proc ops an inner ProcOp_<sig>_impl<name> class with its
        // sendThread helper; and for static ops a static initializer that builds the field.
        Type                      restype  = tree.sym.type.restype();
        List<Type>                argtypes = tree.sym.type.argtypes();
        List<Type>                thrown   = tree.sym.type.thrown();
		boolean usesVarArgsAnn = tree.params.nonEmpty() && (tree.params.last().mods.flags & 0x400000000L) != 0;
		String										sig      = tree.sig;
		String										ret      = tree.ret;
		String										retString = tree.retString;
		String excSig = Type.createJrExceptionSig(thrown);

		if(tree.sym.isProcOp() && !tree.sym.isInOp)
		{
			printOpBody(tree);
		}

		// Owners of kind 2 get an accessor; when bit 0x400 is set it is printed with a semicolon
		// and no body.
		if (tree.sym.owner.kind == 2)
        {
            printExpr(tree.mods);
            print("Op_ext.JRProxyOp JRget_op_" + tree.name + "_" + sig + "()");
            println();
			align();
            if ((tree.sym.flags() & 0x400L) == 0) {
                print("{");
                println();
			indent();
			align();
            	    print("return op_" + tree.name + "_" + sig + ";");
			println();		
			undent();
			align();
                print("}");
                println();
				align();
            } else {
                print(";");
            }
	        println();
			align();
        }
		if ((tree.sym.flags() & 0x400L) == 0) {
		if (tree.sym.owner.kind == 2){
			print("public ");
		}
        if ((tree.sym.flags() & 8L) != 0) 
		{
			print("static ");
		}
		print("Op_ext.JRProxyOp op_" + tree.name  + "_" + sig );	     
        // Only a non-proc op outside a kind-2 owner gets an inline initializer; the others get a
        // bare semicolon here.
        if (!tree.sym.isProcOp() && tree.sym.owner.kind != 2)
        {
			print(" = null;");
			println();
			align();
			print("try{");
			println();
	    		indent();
	    		align();
			print("op_" + tree.name + "_" + sig + " = new Op_ext_" + excSig + "." + "JR" + "ProxyOp(new InOp_ext_impl());");
			println();
	    // The init expression is a count of empty messages put on the new op: a value of 3 sends
	    // three null-argument messages, and a negative value makes the generated code throw
	    // jrRuntimeError.
	    if (tree.init != null)
			{
	        	align();
				print("{");
				println();
	    			indent();
	    			align();
				print("long JRTotal = ");
	        	printExpr(tree.init);
				print(";");
				println();
	    			align();
				print("if (JRTotal < 0) throw new jrRuntimeError(\"op initialized with a negative value\");");
				println();
	    			align();
				print("for (long JRiter = 0; JRiter < JRTotal; JRiter++)");
				println();
	    			indent();
	    			align();
				print("op_" + tree.name + "_" + sig + ".send(jrvm.getTimestamp(), (java.lang.Object [])null);");
				println();
				undent();
				undent();
				align(); 
				print("}");
				println();
			}
			undent();
			align();
			print("} catch (Exception e) { throw new jrRuntimeError(\"Cannot initialize op\"); }");
			println();	
        	align();
		}
        else
		{ 
			print(";");
        }
		println();
		align();
        }

        if(tree.sym.isProcOp() == true)
		{
			if ((tree.sym.flags() & 8L) != 0) 
			{
				print("static ");
			}
			// The inner class makes a method reachable through the op interface: call, the send
			// and cosend overloads and cocall all end in the private body method from printOpBody,
			// and the remaining interface methods throw.
			print("class ProcOp_" + sig + "_impl" + tree.name + " extends ProcOp_ext_impl");
			println();
			align();
			print("{");
			println();
			indent();
			align();
			// Non-static ops keep the outer instance passed to the constructor in thisarg and
			// invoke the body method through it; static ones name the enclosing class instead, and
			// the static initializer passes null.
			if ((tree.sym.flags() & 8L) == 0) {
				print(enclClassName + " thisarg;");
				println();
			  align();
			}
			print("public ProcOp_" + sig + "_impl" + tree.name + "(" + enclClassName + " thisIn) throws RemoteException");
			println();
			align();
			print("{");
			println();
			align();
			if ((tree.sym.flags() & 8L) == 0) {
				print("thisarg = thisIn;");
				println();
			  align();
			}
			print("}");
			println();
			align();		
			print("public java.lang.Object call(long JRtimestamp, java.lang.Object [] JRargs");
        print(") throws RemoteException");
			
			for (List<Type> l = thrown; l.nonEmpty(); l = l.tail) 
			{
            	print(", " + l.head.toString());
        	}
			println();
			align();
			print("{");
			println();
			indent();
			align();
			// The generated call wraps its work between jrvm.ariseAndReceive on entry and
			// jrvm.sendAndDie in the finally, so the pair is kept even when the body throws.
			print("jrvm.ariseAndReceive();  // from caller");
			println();
			align();
			print("try    {");
			println();
			indent();
			align();			
			// With needprocess set, call creates a reply op, runs the body on a new thread through
			// this class's five-argument send, then blocks on the reply; otherwise it sets the
			// timestamp and calls the body method directly on the current thread.
			if(tree.sym.needprocess)
			{
				print("Op_ext.JRProxyOp retOp = new Op_ext_" + excSig + "." + "JR" + "ProxyOp(new InOp_ext_impl(false, true));");
				println();
			    	align();
				print("send");
			}
			else
			{
				print("jrvm.setTimestamp(JRtimestamp);");
				println();
			  	align();
				if(restype.toString().compareTo("void") != 0)
				print("return ");
					if((tree.sym.flags() & 8L) != 0)
						print(enclClassName + "." + tree.name + tree.sig);
					else
						print("thisarg." + tree.name + tree.sig);
			}
			// The argument list is built piece by piece for both paths: with needprocess it reads
			// (JRtimestamp, retOp, null, null, JRargs), matching send(timestamp, retOp, handler,
			// thrown, args); without it, (null, null, null, JRargs), matching the body's retOp,
			// fretOp, handler and JRargs parameters.
			print("(");
				if(tree.sym.needprocess)
					print("JRtimestamp, retOp");
				if(!tree.sym.needprocess)
					print("null");
				if(!tree.sym.needprocess)
					print(", null");
				print(", null");
				if(tree.sym.needprocess)
					print(", null");
					print(", JRargs");
			print(");");
				println();
			if(tree.sym.needprocess)
			{
						align();
						// sendAndDie before the blocking recv and ariseAndReceive in its finally
						// bracket the wait; then the reply op is deleted and an exception carried
						// by the reply is rethrown as a declared type or as jrRuntimeError.
						print("jrvm.sendAndDie();    // to recv");
						println();
						align();
						print("Recv_ext ret;");
						println();
						align();
						print("try    {");
						println();
						align();
							print("ret = retOp.recv();");
						println();
						align();
						print("} finally    {");
					    println();
						align();
							print("jrvm.ariseAndReceive();    // from recv");
						println();
						align();
						print("}");
					  println();
						align();
						print("retOp.delete(false);");
						println();
						align();
						print("// check for exception");
						println();
						align();
						print("if (ret.thrownException != null)");
						println();
						align();
						print("{");
					  println();
						align();
						if (tree.thrown != null && tree.thrown.length() != 0) {
							for (List<Type> l = thrown; l.nonEmpty(); l = l.tail) {
                    		print("if (ret.thrownException instanceof " + l.head.toString() + ") throw (" + l.head.toString() + ") ret.thrownException;");
							println();
							align();
                			}
						}
						print("// catch all");
						println();
						align();
						print("throw new jrRuntimeError(\"Unhandled exception: \" + ret.thrownException.toString());");
						print("}");
	         	println();
						align();
						// The result comes back as slot 0 of the reply's JRargs; a void op returns
						// null.
						if(restype.toString().compareTo("void") == 0)
						{
							print("return null;");
				  		println();
							align();
						}
						else
						{
							print("return ret.JRargs[0];");
				  		println();
							align();
						}
			}
			else if(restype.toString().compareTo("void") == 0)
			{
				// On the direct path a void body's call still needs an Object result, so return
				// null follows it.
				print("return null;");
			}
			println();
				undent();
				align();
			print("} finally {");
				println();
				indent();
				align();
				print("jrvm.sendAndDie();    // to caller");
				println();
				undent();
				align();
			print("}");
			println();
			undent();
				align();
			print("}");
			println();
			align();
			// sendThread carries retOp, fretOp, handler and the argument array to another thread;
			// run calls the body method with them, drops any exception and ends with
			// jrvm.threadDeath, matching the jrvm.threadBirth printed before each thread start
			// below.
			print("class sendThread implements Runnable");
			println();
			align();
			print("{");
			println();
			indent();
			align();
			print("java.lang.Object [] JRargs;");
			println();
				align();
			print("Op_ext.JRProxyOp retOp;");
			println();
				align();
			print("Cap_ext fretOp;");
			println();
				align();
			print("edu.bramebex.jr.RemoteHandler handler;");
			println();
				println();
			align();
			// The first constructor leaves fretOp null; only the cocall form that takes fretOp
			// uses the second.
			print("public sendThread(");
				print("Op_ext.JRProxyOp retOp");
				print(", edu.bramebex.jr.RemoteHandler handler");
				print(", java.lang.Object [] JRargs");
			print(")");
			println();
				align();
			print("{");
			println();
			indent();
				align();
			print("this.JRargs = JRargs;");
			println();
				align();
			print("this.retOp = retOp;");
			println();
				align();
			print("this.handler = handler;");
			println();
			undent();
				align();
			print("}");
			println();
				align();
			print("public sendThread(");
				print("Op_ext.JRProxyOp retOp");
				print(", Cap_ext fretOp");
				print(",edu.bramebex.jr.RemoteHandler handler");
				print(", java.lang.Object [] JRargs");
			print(")");
			println();
				align();
			print("{");
			println();
			indent();
				align();
			print("this.JRargs = JRargs;");
			println();
				align();
			print("this.retOp = retOp;");
			println();
				align();
			print("this.fretOp = fretOp;");
			println();
				align();
			print("this.handler = handler;");
			println();
			undent();
				align();
			print("}");
			println();
				align();
			print("public void run()");
			println();
				align();
			print("{");
			println();
			indent();
				align();
			print("try    {");
			println();
				indent();
				align();
				if((tree.sym.flags() & 8L) != 0)
					print(enclClassName + "." + tree.name + tree.sig);
				else
					print("thisarg." + tree.name + tree.sig);
				print("(");
				print("this.retOp, this.fretOp, this.handler");
				print(", this.JRargs");
				print(");");
				println();
			undent();
				align();
			print("} catch (Exception e) {/* should be safe to ignore this exception */}");
				println();
					align();
			print("jrvm.threadDeath();");
				println();
			undent();
				align();
			print("}");
			println();
			undent();
				align();
			print("}");
			println();
				align();
			// The shorter send and cosend overloads only fill the missing arguments with null and
			// delegate to the full forms printed further down.
			print("public void send(long JRtimestamp");
			print(", java.lang.Object [] JRargs");
			print(") throws RemoteException");
			println();
				align();
			print("{");
			println();
			indent();
				align();
			print("this.send(JRtimestamp, null, null, null");
			print(", JRargs");
			print(");");
				println();
			undent();
				align();
			print("}");
			println();
				align();
			print("public Cap_ext cosend(");
				print("long JRtimestamp");
			print(", java.lang.Object [] JRargs");
			print(") throws RemoteException");
			println();
				align();
			print("{");
			println();
			indent();
				align();
			print("return this.cosend(");
					print("JRtimestamp, null, null, null");
				print(", JRargs");
			print(");");
				println();
			undent();
				align();
			print("}");
				println();
			align();
			print("public void send(long JRtimestamp, ");
				print("edu.bramebex.jr.RemoteHandler handler");
			print(", java.lang.Object [] JRargs");
			print(") throws RemoteException");
				println();
			align();
			print("{");
				println();
				indent();
				align();
			print("this.send(JRtimestamp, null, handler, null");
				print(", JRargs");
			print(");");
				println();
				undent();
				align();
			print("}");
				println();
				align();
			print("public Cap_ext cosend(");
				print("long JRtimestamp, ");
				print("edu.bramebex.jr.RemoteHandler handler");
				print(", java.lang.Object [] JRargs");
			print(") throws RemoteException");
				println();
			align();
			print("{");
				println();
				indent();
				align();
			print("return this.cosend(");
					print("JRtimestamp, null, handler, null");
				print(", JRargs");
				print(");");
				println();
				undent();
				align();
				print("}");
				println();
				align();
				// The full send sets the caller's timestamp, registers a new thread with
				// threadBirth and starts sendThread; it returns without waiting, and its thrown
				// argument is not passed on.
				print("public void send(long JRtimestamp, ");
				print("Op_ext.JRProxyOp retOp, ");
				print("edu.bramebex.jr.RemoteHandler handler, Exception thrown");
				print(", java.lang.Object [] JRargs");
				print(") throws RemoteException");
				println();
				align();
				print("{");
				println();
				indent();
				align();
					print("jrvm.setTimestamp(JRtimestamp);");
					println();
					align();
					print("jrvm.threadBirth();");
					println();
					align();
					print("new Thread(new sendThread(retOp, handler");
					print(", JRargs");
					print(")).start();");
					println();
				undent();
				align();
				print("}");
				println();
				align();
				// cosend starts the body on a thread with no reply op, then makes a fresh op, puts
				// one null-argument message on it at once and returns it wrapped as a capability,
				// so the returned capability already holds a message while the body runs.
				print("public Cap_ext cosend(");
				print("long JRtimestamp, ");
				print("Op_ext.JRProxyOp retOp, ");
				print("edu.bramebex.jr.RemoteHandler handler, Exception thrown");
				print(", java.lang.Object [] JRargs");
				print(") throws RemoteException");
				println();
				align();
				print("{");
				println();
				indent();
				align();
					print("jrvm.setTimestamp(JRtimestamp);");
					println();
					align();
					print("jrvm.threadBirth();");
					println();
					align();
					print("new Thread(new sendThread(null, handler");
					print(", JRargs");
					print(")).start();");
					println();
					align();
					print("Op_ext.JRProxyOp");
					print(" myretOp = new Op_ext_" + excSig + "." + "JR" + "ProxyOp");
					print("(new InOp_ext_impl());");
					println();
					align();
					print("myretOp.send(jrvm.getTimestamp()");
					print(", (java.lang.Object []) null");
					print(");");
					println();
					align();
					print("return new Cap_ext_" + excSig + "(myretOp, \"" + retString + "\");");
					println();
				undent();
				align();
				print("}");
				println();
				align();
				// cocall creates the reply op, starts the body with it on a new thread and returns
				// at once with a capability wrapping that op and the return type string; the
				// result arrives later on that op.
				print("public Cap_ext cocall(long JRtimestamp");
					print(", java.lang.Object [] JRargs");
				print(") throws RemoteException");
				for (List<Type> l = thrown; l.nonEmpty(); l = l.tail) 
				{
					print(", " + l.head.toString());
				}
				println();
				align();
				print("{");
				println();
				indent();
				align();
				print("Op_ext.JRProxyOp retOp = new ");
				print("Op_ext_" + excSig + "." + "JR" + "ProxyOp(new ");
				print("InOp_ext_impl(false));");
				println();
				align();			
				print("jrvm.setTimestamp(JRtimestamp);");
				println();
				align();				
				print("jrvm.threadBirth();");
				println();
				align();
				print("new Thread(new sendThread(retOp, null");
				print(", JRargs");
				print(")).start();");
				println();
				align();
				print("Cap_ext retCap = new Cap_ext_" + excSig + "(retOp, \"" + retString + "\");");
				println();
				align();
				print("return retCap;");
				println();
				undent();
				align();
				print("}");
				println();
				align();
				print("public Cap_ext cocall(long JRtimestamp, ");
				print("edu.bramebex.jr.RemoteHandler handler, Cap_ext fretOp");
				print(", java.lang.Object [] JRargs");
				print(") throws RemoteException");
				println();
				align();
				print("{");
				println();
				indent();
				align();
				print("Op_ext.JRProxyOp retOp = new Op_ext_" + excSig + "." + "JR" + "ProxyOp(new InOp_ext_impl(false));");
				println();
				align();
				print("jrvm.setTimestamp(JRtimestamp);");
				println();
				align();
				print("jrvm.threadBirth();");
				println();
				align();
				print("new Thread(new sendThread(retOp, fretOp, handler");
					print(", JRargs");
				print(")).start();");
				println();
				align();
				print("Cap_ext retCap = new Cap_ext_" + excSig + "(retOp, \"" + retString + "\");");
				println();
				align();
				print("return retCap;");
				println();
				undent();
				align();
				print("}");
				println();
				align();
				// recv, deliverPendingMessages, elements, getLock, getFirstTime and isRemote throw
				// jrRuntimeError in the generated class, and length returns 0.
				print("public Recv_ext recv() throws RemoteException");
				println();
				align();
				print("{");
				println();
				indent();
				align();
					print("/* This is an error */");
				println();
				align();
					print("throw new jrRuntimeError(\"Receive invoked on an operation/operation capability associated with a method!\");");
					println();
				undent();
				align();
				print("}");
				println();
				align();
				print("public void deliverPendingMessages()");
				println();
				align();
				print("{");
				println();
				indent();
				align();
					print("/* This is an error */");
				println();
				align();
					print("throw new jrRuntimeError(\"Message delivery invoked on an operation associated with a method!\");");
					println();
				undent();
				align();
				print("}");
				println();
				align();
				print("public int length()");
				println();
				align();
				print("{");
				println();
				indent();
				align();
				print("return 0;");
				println();
				undent();
				align();
				print("}");
				println();
				align();
				print("public InOpIterator elements()");
				println();
				align();
				print("{");
				println();
				indent();
				align();
				print("// This is an error");
				println();
				align();
				print("throw new jrRuntimeError(\"Elements invoked on an operation / operation capability associated with a method!\");");
					println();
					undent();
					align();
				print("}");
				println();
					align();
				print("public InLock getLock()");
				println();
					align();
				print("{");
					println();
							indent();
					align();
						print("// This is an error");
						println();
						align();
						print("throw new jrRuntimeError(\"getLock invoked on an operation / operation capability associated with a method!\");");
						println();
							undent();
					align();
					print("}");
						println();
					align();
					print("public long getFirstTime()");
						println();
					align();
					print("{");
						println();
						indent();
					align();
					print("// This is an error");
						println();
					align();
					print("throw new jrRuntimeError(\"getFirstTime invoked on an operation / operation capability associated with a method!\");");
						println();
						undent();
					align();
					print("}");
						println();
					align();
					print("public boolean isRemote(String site)");
						println();
					align();
					print("{");
						println();
						indent();
					align();
					print("// This is an error");
						println();
					align();
					print("throw new jrRuntimeError(\"IsRemote invoked on an operation / operation capability associated with a method!\");");
						println();
						undent();
					align();
					print("}");
						println();
						undent();
						align();
						print("}");
						println();
						align();
        }
        // For a static op a semicolon is printed and the field is then built in a static
        // initializer. With name f and sig S, a proc op gives op_f_S = new
        // Op_ext_<excSig>.JRProxyOp(new ProcOp_S_implf(null)); and any other op uses new
        // InOp_ext_impl().
        if ((tree.sym.flags() & 8L) != 0) {
		   	print(";");
			  println();
	      align();
			print("static    {");
			  println();
	    		indent();
	    		align();
			print("try    {");
				println();
			indent();
			align();
				print("op_" + tree.name + "_" + sig + " = ");
				print("new Op_ext_" + excSig + "." + "JR" + "ProxyOp(new ");
				if (tree.sym.isProcOp())
				{
					print("Proc");
				}
				else
				{
					print("In");
				}
				if (tree.sym.isProcOp())
				{
					print("Op_" + sig + "_impl");
				}
				else
				{
					print("Op_ext_impl");
				}
				if (tree.sym.isProcOp()){
					print(tree.name + "(null));");			
				}
				else
				{ 
					print("());");
				}
				println();
	      // The same init count as in the inline initializer is handled inside the static
	      // initializer, with the same negative-value check.
	      if (tree.init != null) 
				{
				align();
				print("{");
				println();
						indent();
				align();
				print("long JRTotal = ");
				printExpr(tree.init);
				print(";");
				println();
				align();
				print("if (JRTotal < 0) throw new jrRuntimeError(\"op initialized with a negative value\");");
				println();
				align();
				print("for (long JRiter = 0; JRiter < JRTotal; JRiter++)");
				println();
						indent();
				align();
				print("op_" + tree.name + "_" + sig + ".send(jrvm.getTimestamp(), (java.lang.Object []) null);");
				println();
							undent();
				undent();
				align();
					print("}");
					println();
				}
				undent();
				align();
				print("} catch (Exception e) { throw new jrRuntimeError(e.toString());}");
				println();
				undent();
				align();
	      print("}");
				println();
				align();
		}
    }

    public void visitSemaphoreDef(Tree.SemaphoreDef tree)
	{
        // Only the wrapped op declaration is printed.
        visitOperationDef(tree.opDecl);
    }
    public void visitProcessDef(Tree.ProcessDef tree) {
        // Printed as the op declaration and the body method, and for a static op also a static
        // block that sends messages to the op.
        visitOperationDef(tree.opDecl);
	visitMethodDef(tree.opMethBody);
        if ((tree.sym.opDecl.flags() & 8L) != 0) {
        print("static {");
  		println();
  			indent();
  			align();
  			print("try {");
  			println();
  				indent();
  				align();
 
		// An unquantified process sends one null-argument message.
		if(!tree.sym.isQuantified ) {
  				print("op_" + tree.sym.opDecl.name + "_" + tree.sig + ".send(jrvm.getTimestamp(), (java.lang.Object []) null);");
  				println();
  					undent();
  					align();
               } else {
               	int numQuantifiers = 0;
                      	  
  			// Each quantifier opens a for loop and, with a such-that condition, an if; both count
  			// in numQuantifiers so the same number of closing braces is printed after the send.
  			for(List<Tree.Quantifier> l = tree.quant; l.nonEmpty(); l = l.tail) {
                      	  print("for ");
                          print(l.head);
                          numQuantifiers++;
  				print("{");
  				println();
  					indent();
  					align();
                          if(l.head.suchthat != null) {
  					print("if (");
  					print(l.head.suchthat);
                              numQuantifiers++;
  					print(") {");
  					println();
  						indent();
  						align();
                          }
                      }
		    print("op_" + tree.sym.opDecl.name + "_" + tree.sig  + ".send(jrvm.getTimestamp()");
		    String sendArgs = "";
		    boolean leadingComma = false;
		    for(List<Tree.Quantifier> l = tree.quant; l.nonEmpty(); l = l.tail) 
		    {
			// The variables declared by the quantifiers become the message arguments: quantifiers
			// declaring i and then j give new java.lang.Object [] {i,j}; with none, a null array
			// is sent.
			for(List<Tree.Expression> m = l.head.init; m.nonEmpty(); m = m.tail) 
			{
			    if(m.head.tag == 10)
			    {
				if(leadingComma)
				    sendArgs = sendArgs + ",";
				else
				    leadingComma = true;
				sendArgs = sendArgs + ((Tree.VarDef)m.head).name.toString();
			    }
			}
		    }
		    if(!sendArgs.equals("")) {
			print(", new java.lang.Object [] {");
			print(sendArgs);
			print("}");
		    } else {
			print(", (java.lang.Object[]) null");
		    }
		    print(");");
			    println();
				    undent();
				    align();
			  for(int i = 0; i < numQuantifiers; i++) {
					print("}");
					println();
						undent();
							align();
                      }
               }
                      print("} catch (Exception JRe) { throw new jrRuntimeError(JRe.toString()); }");
                      println();
  					undent();
  					align();
                      print("};");
                      println();
                      align();
            }
    }

    public void visitQuantifier(Tree.Quantifier tree)
	 {
	        // Prints only the parenthesized loop header; callers print for first and any such-that
	        // test after it. Declarations after the first print as name = init so they share the
	        // first one's type, as in (int i = 0, j = 5; ...).
	        print("(");
		if(tree.init.nonEmpty())
		{
			if(tree.init.head.tag == 10)
			{
				printExpr(tree.init.head);
				for(List<Tree.Expression> l = tree.init.tail; l.nonEmpty(); l = l.tail)
				{
                    			Tree.VarDef var = (Tree.VarDef)l.head;
                    			print(", " + var.name + " = ");
                    			printExpr(var.init);
				}
			}
			else
				printExprs(tree.init);
		}
		if(!tree.foreach)
		{	
	        print("; ");
	        if (tree.cond != null)
	            printExpr(tree.cond);
	        print("; ");
	        printExprs(tree.step);
		}
		else
		{		
			// The foreach form prints the variable, a colon and the iterated expression instead of
			// condition and step.
			print(" : ");
			printExpr(tree.expr);	
		}
	        print(") ");
    }

    public void visitVarDef(Tree.VarDef tree) 
    {
		// A variable with a documentation comment is moved to its own aligned line first.
		if(docComments != null && docComments.get(tree) != null)
		{
			println();
			align();
		}
        printDocComment(tree);
        // With bit 0x4000 the variable prints as its bare name, with modifiers and initializer
        // inside comments.
        if ((tree.mods.flags & 0x4000L) != 0) 
		{
            print("/*public static final*/ ");
            print(tree.name);
            if (tree.init != null) 
			{
                print(" /* = ");
                printExpr(tree.init);
                print(" */");
            }
        } 
		else 
		{
            printExpr(tree.mods);
            // final is added for a variable with bit 8 and without bit 0x10 when its enclosing
            // class has any of the bits 0x600.
            if (tree.sym != null && (tree.sym.enclClass().flags() & 0x600L) != 0 && (tree.sym.flags() & 8L) != 0 && (tree.sym.flags() & 0x10L) == 0)
				print("final ");
			if ((tree.mods.flags & 0x400000000L) != 0) 
			{
    	        printExpr(((Tree.TypeArray)tree.vartype).elemtype);
    	        print("... " + tree.name);
    	    }
			else
			{
                // isPvm adds a JR prefix to the type name, as visitNewClass and visitTypeCast also
                // do for VM types.
                if (tree.isPvm == true)
                {
                	print("JR");
                }      
    			printExpr(tree.vartype);
                print(" " + tree.name);
			}
            if (tree.init != null) 
			{
                print(" = ");
                printExpr(tree.init);
            }
            // The semicolon appears only in statement context (prec -1), so declarations in
            // parameter lists or loop headers get none.
            if (prec == -1) print(";");
        }
    }

    public void visitSkip(Tree.Skip tree) {
        print(";");
    }

    public void visitBlock(Tree.Block tree) {
        // Block flags, for example on an initializer block, print before the opening brace.
        printFlags(tree.flags);
        printBlock(tree.stats);
    }

    public void visitDoLoop(Tree.DoLoop tree) {
		// An unlabelled loop gets the label JRLoop<n>, so generated break and continue statements
		// can name it; a labelled loop keeps the user's label, printed by visitLabelled.
		if(!tree.labelled)
		{
			print("JRLoop" + tree.myLoopLabelNumber+": ");
		}
        print("do ");
        printStat(tree.body);
		align();
        print(" while ");
        // A condition with tag 48 is printed as it is; any other is wrapped in parentheses.
        if (tree.cond.tag == 48) {
            printExpr(tree.cond);
        } else {
            print("(");
            printExpr(tree.cond);
            print(")");
        }
        print(";");
    }

    public void visitWhileLoop(Tree.WhileLoop tree) {
		if(!tree.labelled)
		{
			print("JRLoop" + tree.myLoopLabelNumber+": ");
		}
        print("while ");
        if (tree.cond.tag == 48) {
            printExpr(tree.cond);
        } else {
            print("(");
            printExpr(tree.cond);
            print(")");
        }
        print(" ");
        printStat(tree.body);
    }

    public void visitForLoop(Tree.ForLoop tree) {
		if(!tree.labelled)
		{
			print("JRLoop" + tree.myLoopLabelNumber+": ");
		}
        print("for (");
	if (tree.init.nonEmpty()) 
	{
		// A declaration list prints the first declaration in full and later ones as name = init,
		// as visitQuantifier does.
		if(tree.init.head.tag == 10)
		{
			printExpr(tree.init.head);
			for(List<Tree.ExpressionStatement> l = tree.init.tail; l.nonEmpty(); l = l.tail)
			{
		            Tree.VarDef var = (Tree.VarDef)l.head;
		            print(", " + var.name + " = ");
		            printExpr(var.init);
		        }
		}
		else
       		 printExprs(tree.init);

	}
        print("; ");
        if (tree.cond != null) printExpr(tree.cond);
        print("; ");
        printExprs(tree.step);
        print(") ");
        printStat(tree.body);
    }

    public void visitForeachLoop(Tree.ForeachLoop tree) {
		 if(!tree.labelled)
		{
			 print("JRLoop" + tree.myLoopLabelNumber+": ");
		 }
        	  print("for (");
        printExpr(tree.var);
        print(" : ");
        printExpr(tree.expr);
        print(") ");
        printStat(tree.body);
    }

    public void visitLabelled(Tree.Labelled tree) {
        print(tree.label + ": ");
        printStat(tree.body);
    }

    public void visitSwitch(Tree.Switch tree) {
        print("switch ");
        // A selector with tag 48 prints as it is, any other inside parentheses, and the cases
        // print as statements at the switch's margin.
        if (tree.selector.tag == 48) {
            printExpr(tree.selector);
        } else {
            print("(");
            printExpr(tree.selector);
            print(")");
        }
        print(" {");
        println();
        printStats(tree.cases);
        align();
        print("}");
    }

    public void visitCase(Tree.Case tree) {
        // A case without a pattern prints as default; its statements sit one level deeper and the
        // margin is restored for the next case.
        if (tree.pat == null) {
            print("default");
        } else {
            print("case ");
            printExpr(tree.pat);
        }
        print(": ");
        println();
        indent();
        printStats(tree.stats);
        undent();
        align();
    }

    public void visitSynchronized(Tree.Synchronized tree) {
        print("synchronized ");
        if (tree.lock.tag == 48) {
            printExpr(tree.lock);
        } else {
            print("(");
            printExpr(tree.lock);
            print(")");
        }
        print(" ");
        printStat(tree.body);
    }

    public void visitTry(Tree.Try tree) {
        print("try ");
        printStat(tree.body);
        // Catch clauses and the finally part follow the body on the same line.
        for (List<Tree.Catch> l = tree.catchers; l.nonEmpty(); l = l.tail) {
            printStat(l.head);
        }
        if(tree.finalizer != null)
		{
      print(" finally ");
		  printStat(tree.finalizer);
		}
    }

    public void visitCatch(Tree.Catch tree) {
        print(" catch (");
        printExpr(tree.param);
        print(") ");
        printStat(tree.body);
    }

    public void visitConditional(Tree.Conditional tree) {
        // All three parts print with context 3, so a nested assignment or other lower-precedence
        // part gets parentheses.
        open(prec, 3);
        printExpr(tree.cond, 3);
        print(" ? ");
        printExpr(tree.truepart, 3);
        print(" : ");
        printExpr(tree.falsepart, 3);
        close(prec, 3);
    }

    public void visitIf(Tree.If tree) {
        print("if ");
        if (tree.cond.tag == 48) {
            printExpr(tree.cond);
        } else {
            print("(");
            printExpr(tree.cond);
            print(")");
        }
        print(" ");
        printStat(tree.thenpart);
        if (tree.elsepart != null) {
            print(" else ");
            printStat(tree.elsepart);
        }
    }

    public void visitExec(Tree.Exec tree) 
	{
		// At statement level the expression goes through printExpr2 and gets a semicolon; inside
		// another expression it is printed plainly with no semicolon.
		if(prec == -1)
        	printExpr2(tree.expr, 0);
		else
        	printExpr(tree.expr);
        if (prec == -1) print(";");
    }

    public void visitBreak(Tree.Break tree)
	{
		// Inside an input statement arm, leaving first sends an empty reply on the arm's
		// JRrrecv<n>.retOp if one is pending, and the whole output is wrapped in braces.
		if(tree.insideInni)
		{
			print("{ if (JRrrecv" + tree.inStmtNum + ".retOp != null)"); println();indent();align();
			print("JRrrecv" + tree.inStmtNum + ".retOp.send(jrvm.getTimestamp(), (java.lang.Object []) null);");println();undent();align();
		}
		print("break");
        // Without a label the target loop's generated label is named: a break out of an unlabelled
        // while loop with myLoopLabelNumber 4 prints break JRLoop4;, matching the JRLoop4: label
        // printed by visitWhileLoop.
        if (tree.label != null)
			print(" " + tree.label);
		else if(tree.target.tag == 13)
		    print(" JRLoop" + ((Tree.DoLoop)tree.target).myLoopLabelNumber);
		else if(tree.target.tag == 14)
      		print(" JRLoop" + ((Tree.WhileLoop)tree.target).myLoopLabelNumber);
		else if(tree.target.tag == 15)
			print(" JRLoop" + ((Tree.ForLoop)tree.target).myLoopLabelNumber);
		else if(tree.target.tag == 16)
			print(" JRLoop" + ((Tree.ForeachLoop)tree.target).myLoopLabelNumber);
		print(";");
		if(tree.insideInni)
			print("}");
    }

    public void visitContinue(Tree.Continue tree) 
	{
		// Same pattern as visitBreak: a pending reply first inside an arm, then the explicit label
		// or the generated JRLoop label of the target loop.
		if(tree.insideInni)
		{
			print("{ if (JRrrecv" + tree.inStmtNum + ".retOp != null)"); println();indent();align();
			print("JRrrecv" + tree.inStmtNum + ".retOp.send(jrvm.getTimestamp(), (java.lang.Object []) null);");println();undent();align();
		}
		print("continue");
        if (tree.label != null)
			print(" " + tree.label);
		else if(tree.target.tag == 13)
		    print(" JRLoop" + ((Tree.DoLoop)tree.target).myLoopLabelNumber);
		else if(tree.target.tag == 14)
      		print(" JRLoop" + ((Tree.WhileLoop)tree.target).myLoopLabelNumber);
		else if(tree.target.tag == 15)
			print(" JRLoop" + ((Tree.ForLoop)tree.target).myLoopLabelNumber);
		else if(tree.target.tag == 16)
			print(" JRLoop" + ((Tree.ForeachLoop)tree.target).myLoopLabelNumber);
		print(";");
		if(tree.insideInni)
			print("}");
    }

    public void visitReturn(Tree.Return tree) 
	{
	// statType 0 prints an ordinary return with a primitive cast. Types 1, 2 and 3 turn the return
	// into a reply: if a reply op is present the value is sent on it, otherwise the expression is
	// evaluated into JRevaltmp, and the code then leaves with a default value. For type 2 the
	// reply op is JRrrecv<n>.retOp and the exit is break _label_JRInstmt<n>, which leaves the do
	// loop printed by visitInni.
	print("// Return");
	println();
	align();
	if(tree.statType == 1 || tree.statType == 2 || tree.statType ==3)
	{
		// Type 2 opens an extra block and an if (true); both are closed by the two braces after
		// the break at the end.
		if(tree.statType == 2)
		{
			print("{");
			println();indent();align();
			print("if (true)");
			println();
			indent();
			align();
		}
		print("{ if (");
		if(tree.statType == 2)
		{
			print("JRrrecv" + tree.inStmtNum + ".");
		}
		print("retOp != null)"); println();
		indent();align();
		if(tree.statType == 2)
		{ 
			print("JRrrecv" + tree.inStmtNum + "."); 
		}
		if(tree.expr!=null) 
			print("retOp.send(jrvm.getTimestamp(), (edu.bramebex.jr.RemoteHandler) null, new java.lang.Object [] {");
		else
			print("retOp.send(jrvm.getTimestamp(), (edu.bramebex.jr.RemoteHandler) null, null");
	}
	else
		print("return");
        if (tree.expr != null) 
		{
            if(tree.statType == 0) 
				print(" " );

            // cast primitive results to the declared return type
            if (tree.retType != null ) {
                    // printPrimitiveCast gives a cast only for the eight primitive names: a long
                    // return type gives (long)(expr), while other types get just (expr).
                    String typeString = tree.retType.toString();
                    print(printPrimitiveCast(typeString));    
            }
            print("(");	
            printExpr(tree.expr);
            print(")");
        }	
	if (tree.isArtificial && tree.expr != null) {
		print(jrGenClass.emitDefaultValue(tree.retType.toString()));
	}
	if(tree.statType == 1 || tree.statType == 2 || tree.statType == 3)
	{
		if(tree.expr!=null) 
			print("});");
		else
			print(");");
        println();
		undent();
		align();		
		// Without a reply op the expression still runs: its value is stored in JRevaltmp, declared
		// with a type chosen from the return type, and for types other than 2 it is returned.
		if(tree.expr!=null && !tree.isArtificial)
		{
		print("else {");println();indent();align();
			// The declared type follows retType: tag 16 becomes Cap_ext_ plus its exception
			// signature, tag 17 its remote JR string, an array of a remote element type the JR
			// name plus one pair of brackets per dimension, and anything else its erasure.
			if(tree.retType.tag == 16)
			{
				print("// NUMBER 1");
				println();
				align();
				print("Cap_ext_");
				if(((Type.CapType)tree.retType).thrown != null)
					print(Type.createJrExceptionSig(((Type.CapType)tree.retType).thrown));
			}
			else if(tree.retType.tag == 17)
			{
				print(((Type.RemoteType)tree.retType).toJRString());
			}
			else if(tree.retType.tag == 11)
			{
				int d = 0;
				Type t = tree.retType;
				while(t.tag == 11)
				{
					d++;
					t = ((Type.ArrayType)t).elemtype;
				}
				if(t.tag == 17)
				{
					print(Type.jrName(((Type.RemoteType)t).toJRString()));
		            		for(int i = 0; i < d; i++)
        		            		print("[]");
				}
				else						
					print(jrGenClass.getTypes().erasure(tree.retType).toString());
			}
			else
			{
				print(jrGenClass.getTypes().erasure(tree.retType).toString());		
			}
		print(" JRevaltmp = ");printExpr(tree.expr);print(";");println();
		align();
		if(tree.statType != 2)
		{
			print("return JRevaltmp;");
		}
		println();
		undent();
		align();
		print("}");
		println();
		align();
		}
		
		// Type 2 leaves through the input statement's label and closes the block and if (true)
		// opened above; the others return the default value for retType.
		if(tree.statType == 2)
		{
			print("break _label_JRInstmt" + tree.inStmtNum + "; }}");println();undent();undent();align();
		}
		else
		{
			print("return " + jrGenClass.emitDefaultValue(tree.retType.toString()) + "; }");	
		}
	}
	else print(";");
		println();
		align();
	print("// End Return");
	println();
    }

    public void visitThrow(Tree.Throw tree) {
        print("throw ");
        printExpr(tree.expr);
        print(";");
    }

    public void visitAssert(Tree.Assert tree) {
        print("assert ");
        printExpr(tree.cond);
        if (tree.detail != null) {
            print(" : ");
            printExpr(tree.detail);
        }
        print(";");
    }

	public void visitJRCall(Tree.JRCall that)
	{
		// The call is printed through printExpr2, so no result cast is added, between begin and
		// end marker comments.
		print("// Begin JRCall");
        println();
	    align();
		printExpr2(that.expr, 0);
		print(";");
		print("// End JRCall");
        println();
	    align();
	}

    public void visitSend(Tree.Send that) 
	{
		printExpr(that.expr);
		print(";");
    }

    public void visitForward(Tree.Forward that) 
	{
		// After the forwarding expression the reply op is set to null, so later reply or return
		// code in the same body, which tests retOp != null, does not answer again; inside an arm
		// the field of JRrrecv<n> is used. When the expression is an Apply of statType 4,
		// visitApply has opened a brace and indented, and the undent and closing brace here
		// balance it.
		print("// Forward");
		println();
		align();
		printExpr(that.expr);
		print(";");
        println();
	    align();
		if(that.insideInni)
			print("JRrrecv" + that.inStmtNum + ".");
		print("retOp = null;");
		println();
		undent();
		align();
		// An optional new handler is stored after the reply op is cleared.
		if(that.handlerExpr != null)
		{
			if(that.insideInni)
				print("JRrrecv" + that.inStmtNum + ".");
			print("handler = ");
			printExpr(that.handlerExpr);
			print(";");
			println();
		    align();
		}
		print("}");
		println();
		align();
		print("// End Forward");
		println();
		align();
    }

	public void visitReply(Tree.Reply that)
	{
		// The handler is updated first when a handler expression is given. If a reply op is
		// pending, the value, or an empty array when there is none, is sent and the op set to null
		// so a later return or reply does not send again; without one, a given expression is still
		// evaluated into JRevaltmp.
		print("// Reply");
        println();
	    align();
		print("{ ");
		if(that.handlerExpr != null)
		{
			if(that.insideInni)
				print("JRrrecv" + that.inStmtNum + ".");
			print("handler = ");
			printExpr(that.handlerExpr);
			print(";");
		    println();
			align();
		}	
		print("if (");
		if(that.insideInni)
			print("JRrrecv" + that.inStmtNum + ".");
		print("retOp != null) {");
		println();
		indent();align();
		if(that.insideInni)
		{ 
			print("JRrrecv" + that.inStmtNum + ".");
		}
		print("retOp.send(jrvm.getTimestamp(), (edu.bramebex.jr.RemoteHandler)null");println();align();
		print(", new Object [] {");
		if(that.expr != null)
			printExpr(that.expr);
		print("}");
		print(");");println();align();
		if(that.insideInni)
		{ 
			print("JRrrecv" + that.inStmtNum + "."); 
		}
		print("retOp = null;"); println();undent();align();
		if(that.expr != null)
		{
			print("} else {");
			println();
			indent();align();
        if(that.retType.tag == 16)
			{
				print("// NUMBER 2");
				println();
				align();
				print("Cap_ext_");
				if(((Type.CapType)that.retType).thrown != null)
					print(Type.createJrExceptionSig(((Type.CapType)that.retType).thrown));
			}
			else								
					print(jrGenClass.getTypes().erasure(that.retType));
			print(" JRevaltmp = ");printExpr(that.expr);print(";");println();
			undent();
			align();
		}
		print("} }");println();
		align();
		print("// End Reply");
		println();
		align();
	}

	public void visitSemP(Tree.SemP that) 
	{
		// Blocks on the op: sendAndDie, a recv on it, ariseAndReceive, then a reply on the
		// received invocation's retOp when present, carrying a default value cast to retType, or a
		// null array when retType has tag 9.
		print("{"); println(); indent();align();
		print("jrvm.sendAndDie();");println();align();
		print("Recv_ext recv_" + that.sig + " = ");
				printExpr(that.expr);
		print(".recv();");
		println();align();
			print("jrvm.ariseAndReceive();");println();align();
            print("if (recv_" + that.sig + ".retOp != null)"); println();indent();align();
			print("recv_" + that.sig + ".retOp.send(jrvm.getTimestamp()");
			if(that.retType.tag != 9)
				{ print(", new java.lang.Object [] {");print("(" + that.retType + ")" + jrGenClass.emitDefaultValue(that.retType.toString()));print("}"); }
			else
				{ print(", (java.lang.Object[]) null"); }
	        print(");");println();    
					undent();undent(); 
					align();
        print("}");
	}
    public void visitSemV(Tree.SemV that) 
	{
		 // Prints a send with no handler and no arguments on the expression.
		 printExpr(that.expr);
			print(".send(jrvm.getTimestamp(), (edu.bramebex.jr.RemoteHandler)null, (java.lang.Object [])null);"); 
    }
	
    /**
     * Completes the code visitApply opened for a statType 3 call, whose output ends with
     * recv_<sig>.retOp.send(jrvm.getTimestamp(): the argument array, closing parenthesis, two
     * undents and closing brace here finish it.
     */
    public void visitReceive(Tree.Receive that) 
	{
		print("// Receive"); println(); align();
		printExpr(that.expr);
		if(that.retType.tag != 9)
				{ print(", new java.lang.Object [] {");print("(" + that.retType + ")" + jrGenClass.emitDefaultValue(that.retType.toString()));print("}"); }
			else
				{ print(", (java.lang.Object[]) null"); }
		print(");");
		println();
		undent();
		undent();
		align();
		print("}");
		println();
		align();
		print("// End Receive");
	}

    public void visitInni(Tree.Inni that) 
	{
// put an elseafter arm in
if (that.elseafterArm != null) {
	// With an elseafter arm, an extra op is created and jrTimer is started with the elseafter
	// expression and a capability on that op; the op then takes part as the last arm below.
	print("Op_ext.JRProxyOp op_elseafter" + that.inStmtNum + "_voidTovoid = null;");println();align();
		print("try {");
		println();indent();align();
	print("op_elseafter" + that.inStmtNum + "_voidTovoid = new Op_ext_.JR" + "ProxyOp(new InOp_ext_impl());");
				println();		
	undent();
	align();
	print("} catch (Exception e) {throw new jrRuntimeError(");
	print("\"Cannot initalize op\"");
	print(");};");println();align();
	print("edu.bramebex.jr.JR.jrTimer(");
	printExpr(((Tree.InniArm)that.elseafterArm).elseafterExpr);
	print(", new Cap_ext_(op_elseafter" + that.inStmtNum + "_voidTovoid, \"void\")");
		print(");");println();align();
	}
	
	// The rest of the statement lives in one block: arm records are registered in JRInstmt<n>, the
	// object is locked, and a do loop labelled _label_JRInstmt<n> searches for an invocation and
	// services it until serviced is true.
	print("{");println();indent();align();

		print("// Inni Statement ");
		print(that.hasQuantifier?"with quantifier":"without quantifier");println();align();		
		
		if(that.interentry == true) 
		{
		    print("ArmSubEnumeration JRarm_enum = new ArmSubEnumeration();");println();align();
		}

		if(that.hasQuantifier == true) 
		{
		    print("JRInstmt" + that.inStmtNum + ".clear();");println();align();
		}

		int nestCount = 0;

        // nestCount is the arm's index; it is passed twice into each record and matches the case
        // number the arm gets in the switch below.
        for (List<Tree.InniArm> l = that.arms; l.nonEmpty(); l = l.tail) 
		{				
			String quantName = "";
		
			// Three record forms: an artificial quantified arm is added once per co arm invocation
			// by a loop up to JR_co_<co>_<arm>_totalArms, the count visitCoArm maintains; an
			// unquantified arm is added as a QuantRec, or stored at armArray[nestCount] when the
			// statement has no quantifier; a user-quantified arm is added inside the for and if
			// lines its quantifiers print.
			if(that.isArtificial || !l.head.quant.nonEmpty()) 
			{
				if(that.isArtificial && l.head.quant.nonEmpty()) 
				{
						print("for (int JR_co_" + that.coStmtNum + "_" + nestCount + "_quantCounter = 0; " +
		  			  								"JR" + "_co_" + that.coStmtNum + "_" + nestCount + "_quantCounter < " +
															"JR" + "_co_" + that.coStmtNum + "_" + nestCount + "_totalArms; " +
															"JR" + "_co_" + that.coStmtNum + "_" + nestCount + "_quantCounter++)");
						println();align();						
						print("    JRInstmt" + that.inStmtNum + ".add(");
						print("new JRQRec_int(");
				}
				else 
				{
					if(that.hasQuantifier == true) 
					{
						print("JRInstmt" + that.inStmtNum + ".add(new QuantRec(");
					}
					else 
					{
						print("JRInstmt" + that.inStmtNum + ".armArray[" + nestCount + "] = new QuantRec(");
					}
				}																																										
			}
			else 
			{
				for (List<Tree.Quantifier> jrquantl = l.head.quant; jrquantl.nonEmpty(); jrquantl = jrquantl.tail) 
				{
					print("for ");
					print(jrquantl.head);
					println();align();
					if(jrquantl.head.suchthat != null) 
					{
						print("if (");
						print(jrquantl.head.suchthat);
						print(")");
						println();align();
					}
				}
				
				print("    JRInstmt" + that.inStmtNum + ".add(");
				print("new JRQRec_");
				// The record class name is JRQRec_ followed by the jrName of each quantifier
				// variable's type, and quantName lists those variables so the record stores their
				// current values.
				String quantTypes = "";
				for (List<Tree.Quantifier> jrexprl1 = l.head.quant; jrexprl1.nonEmpty(); jrexprl1 = jrexprl1.tail) {
					for(List<Tree.Expression> jrexprl2 = jrexprl1.head.init; jrexprl2.nonEmpty(); jrexprl2 = jrexprl2.tail) 
					{
						if(jrexprl2.head.tag == 10) 
						{
							quantTypes += Type.jrName(((Tree.VarDef)jrexprl2.head).vartype.toString());
							quantName += ", "+ ((Tree.VarDef)jrexprl2.head).name;		
						}
			    	}
				}	
				
				// substring(2) drops the leading comma and blank: ", i, j" becomes "i, j".
				if(!quantName.equals("")) 
					quantName = quantName.substring(2);
				
				print(quantTypes + "(");
			}
			 																														
			// The first constructor argument is the arm's op. An artificial arm or an expression
			// of tag 45 is printed as it is; a tag 13 symbol is wrapped as new
			// Cap_ext_(op_<name>_<sig>, "restype"); a tag 16 symbol is used by name; an array
			// element is rebuilt from its index expressions.
			if(that.isArtificial) 
			{
				printExpr(l.head.expr);
				print(", " + nestCount + ", " + nestCount);
				if(l.head.quant.nonEmpty()) 
				{
					print(", JR_co_" + that.coStmtNum + "_" + nestCount + "_quantCounter");
				}
			}
			else if(l.head.expr.tag == 45)
			{
				printExpr(l.head.expr);
        		print(", " + nestCount + ", " +nestCount);
			}
			else if(l.head.sym.type.tag == 13)
			{
				print("new Cap_ext_(");
				if(l.head.expr.tag == 53)
					print(((Tree.Select)l.head.expr).selected + ".");
				print("op_" + l.head.sym.name);
				print("_" + l.head.sig + ", \"" + ((Type.OperationType)l.head.sym.type).restype + "\")");
         		print(", " + nestCount + ", " +nestCount );				
			}
            else
            {
				if(l.head.expr.tag == 53)
				{
					print(((Tree.Select)l.head.expr).selected + ".");
				}
				if(l.head.sym.type.tag == 16) 
				{
                    print(l.head.sym.name + ", " + nestCount + ", " + nestCount);
				}
				else if(l.head.sym.type.tag == 11)
				{
		            Type bktsOutTemp = l.head.sym.type;
		            Tree idAry = l.head.expr;
					// indices are emitted in the order the brackets are met: [][] -> [1st][2nd]
					String arr = "";
	                // Each Indexed node holds the last index, so indices are prepended while
	                // walking inward: for a[i][j] the first pass gives [j], the second [i][j], and
	                // idAry ends at a.
	                while(bktsOutTemp.tag == 11)
					{
		            	arr = "[" + ((Tree.Indexed)idAry).index + "]" + arr ;	            
		                bktsOutTemp = ((Type.ArrayType)bktsOutTemp).elemtype;
		                idAry       = ((Tree.Indexed)idAry).indexed;
		            }
	   	            print(idAry);
			           	print(arr + ", " + nestCount + ", " + nestCount);
		        }
            }
			
			// A quantified arm then passes the quantifier values and closes the record
			// constructor; for an artificial arm quantName is empty, so only the parenthesis is
			// printed. The final ); closes the add or the assignment.
			if(l.head.quant.nonEmpty()) 
			{
				if(!that.isArtificial) 
				{
					print(", " + quantName + ")");
				}
				else
					print( quantName + ")");
			}
			else 
			{
				if(that.hasQuantifier == true){ print(")"); }
			}
	
			print(");");println();align();
			nestCount++;
	    } 

		// The elseafter arm is registered with the next index after the real arms, so it is the
		// last case in the switches below.
		if(that.elseafterArm != null)
		{
			if(that.hasQuantifier) 
			{
				print("    JRInstmt" + that.inStmtNum + ".add(");
				print("new QuantRec(new Cap_ext_(op_elseafter" + that.inStmtNum + "_voidTovoid, \"void\")");
					print(", " + nestCount + ", " + nestCount + "));");println();align();	
			}
			else
			{
				print("JRInstmt" + that.inStmtNum + ".armArray[" + nestCount + "] = ");	
				print("new QuantRec(new Cap_ext_(op_elseafter" + that.inStmtNum + "_voidTovoid, \"void\")");
					print(", " + nestCount + ", " + nestCount + ");");println();align();	
			}
		}
	
		// The object is locked before the search; printServicing and the else path unlock it, and
		// waitOnLock waits on it otherwise.
		print("JRInstmt" + that.inStmtNum + ".lock();");
		println();align();

		print("// Equivalence Class has been created and locked");println();align();
	

		print("JRInstmt" + that.inStmtNum + ".serviced = false;");println();align();

		// visitReturn with statType 2 leaves this loop through the label.
		print("_label_JRInstmt" + that.inStmtNum + ": do");println();align();
		print("{");println();indent();align();
		
		print("Invocation JRfinalInvoc" + that.inStmtNum + " = null;");
		println();align();
		print("// find THE invocation and service it");
		println();align();
		
		if(that.interentry == false)
		{	
			// Without a selection method, arms are tried in order of their sorted invocation
			// times; the loop stops once an arm sets serviced, and each pass resets byStrt and
			// releases the iterator. A negative time marks an empty op, which is skipped.
			print("JRInstmt" + that.inStmtNum + ".gatherAndSortTimes();");
		    println();align();	
		    print("for (JRInstmt" + that.inStmtNum + ".i = 0;");
		    println();align();
		    print("    (JRInstmt" + that.inStmtNum + ".i < JRInstmt" + that.inStmtNum + ".N)" + " && "  + "!JRInstmt" + that.inStmtNum + ".serviced;");
		    println();align();    
		    print("     JRInstmt" + that.inStmtNum + ".i++)");
		    println();align();
		    print("{");
		    println();indent();align();
		
			print("JRInstmt" + that.inStmtNum + ".byStrt = true;");
			println();align();
		print("JRInstmt" + that.inStmtNum + ".releaseIter();");
		println();align();
		
			print("// if the op is empty");
			println();align();
			print("if (JRInstmt" + that.inStmtNum + ".timesArray[JRInstmt" + that.inStmtNum + ".i].time < 0) continue;");
			println();align();
		
		print("switch (JRInstmt" + that.inStmtNum + ".timesArray[JRInstmt" + that.inStmtNum + ".i].opNum)");
		println();align();
		print("{");
		println();indent();align();
		}
		else 
		{
			 print("JRarm_enum.clear();");
			 println();align();
			 print("// find THE Invocation and service it");
			 println();align();
			 print("for (JRInstmt" + that.inStmtNum + ".i = 0; ");
			 print("(JRInstmt" + that.inStmtNum + ".i < JRInstmt" + that.inStmtNum + ".N); " + "JRInstmt" + that.inStmtNum + ".i++)");
			 println();align();
			 print("{");
			 println();indent();align();
			 print("JRInstmt" + that.inStmtNum + ".iter = JRInstmt" + that.inStmtNum + ".armArray[JRInstmt" + that.inStmtNum + ".i].theCap.elements();");
			 println();align();
			 print("JRInstmt" + that.inStmtNum + ".iter.setArm(JRInstmt" + that.inStmtNum + ".i);");
			 println();align();
			 print("JRarm_enum.add(JRInstmt" + that.inStmtNum + ".iter);"); 
			 println();undent();align();
			 print("}");
			 println();align();
			 print("// FLAG");
			 println();align();
		}
		
		// Each arm's code, from visitInniArm, becomes one case of the switch on the op number;
		// inArmNum is set first so that code can name the co arm value arrays.
		if(that.interentry == false) 
		{
			int armNum = 0;
			for (List<Tree.InniArm> l = that.arms; l.nonEmpty(); l = l.tail) 
			{
				print("case " + armNum + ":");
				println();align();
				print("{");
				println();indent();align();
				print("JRInstmt" + that.inStmtNum + ".j = 0;");
				println();align();
				((Tree.InniArm)l.head).inArmNum = armNum;
				printStat(l.head);
				print("break;");
				println();undent();align();
				print("}");
				println();align();
				armNum++;
			}

			if (that.elseafterArm != null) {
				print("case " + armNum + ":");
				println();align();
				print("{");
				println();indent();align();
				print("JRInstmt" + that.inStmtNum + ".j = 0;");
				println();align();
				printStat(that.elseafterArm);
				print("break;");
				println();undent();align();
				print("}");
				println();align();
			}
			println();undent();align();
			print("}");
			println();undent();align();		
			print("}");
			println();align();	
		}
		
		// With a selection method, JRarm_enum holds the candidates gathered by the arms; the
		// chosen invocation's arm picks a case, j is set from its invocation number, and
		// printServicing runs for that arm.
		if(that.interentry == true) 
		{ 
			print("// Invoke selection method");
			println();align();
			print("JRfinalInvoc" + that.inStmtNum + " = (edu.bramebex.jr.Invocation)");
			printExpr(that.overselect);
			// selectIsMethod calls it directly with JRarm_enum; otherwise it is treated as an op
			// and called with a timestamp and a one-element argument array.
			if(that.selectIsMethod == true) { print("(JRarm_enum);"); }
			else { print(".call(jrvm.getTimestamp(), new java.lang.Object [] {JRarm_enum});"); }
			println();align();
			print("JRarm_enum.clear();"); println();align();
			print("// Now select the one invocation that should actually be serviced");println();align();
			print("if (JRfinalInvoc" + that.inStmtNum + " != null)");println();align();
			print("{");println();indent();align();
			print("JRInstmt" + that.inStmtNum + ".releaseIter();");
			println();align();
			print("switch((int)JRfinalInvoc" + that.inStmtNum + ".getArm())");println();align();
			print("{");println();indent();align();

			int armNum = 0;
		  for (List<Tree.InniArm> l = that.arms; l.nonEmpty(); l = l.tail) 
			{
				print("case " + armNum + ":");
				println();align();
				print("{");
				println();indent();align();
				print("JRInstmt" + that.inStmtNum + ".j = (int)" + "JR" + "finalInvoc" + that.inStmtNum + ".getInvoc();");
				println();align();	
				print("JRInstmt" + that.inStmtNum + ".iter = JRInstmt" + that.inStmtNum + ".armArray[" + armNum +"].theCap.elements();");
				println();align();
				printServicing(l.head);
				print("break;");
				println();undent();align();	
				print("}");
				println();align();
				armNum++;
			}
			
			if(that.elseafterArm != null) 
			{
				print("case " + armNum + ":");
				println();align();
				print("{");
				println();indent();align();
				print("JRInstmt" + that.inStmtNum + ".j = 0;");
				println();align();			
				printStat(that.elseafterArm);
				print("break;");
				println();undent();align();	
				print("}");
				println();align();
			}
			println();undent();align();
			print("}");
			println();undent();align(); 
			print("}");
			println();align();
		}
		
		// If nothing was serviced, an else statement unlocks, marks serviced and runs, which ends
		// the loop; without one the code waits on the lock and the loop searches again.
		print("if (!JRInstmt" + that.inStmtNum + ".serviced)");println();align();
		print("{");
		
		println();indent();align();
		
		if(that.elseStmt != null)
		{
			print("JRInstmt" + that.inStmtNum + ".unlock();");
			println();align();
			print("JRInstmt" + that.inStmtNum + ".serviced = true;");
			println();align();
			printStat(that.elseStmt);				
		}
		else
		{	
			print("// must block and loop");
			println();align();
			print("JRInstmt" + that.inStmtNum + ".waitOnLock();");
		}
		println();undent();align();
		print("}");
		println();undent();align();
		print("} while (!JRInstmt" + that.inStmtNum + ".serviced);");
		println();undent();align();
		print("}");
		println();align();
	print("// End Inni");
	println();align();
    }

    public void visitInniArm(Tree.InniArm that) 
	{
	print("// Inni Arm");
	println();align();
		// qindex is the armArray index recorded in the current timesArray entry, so each arm reads
		// its own record.
		String qindex = "JRInstmt" + that.inStmtNum + ".timesArray[JRInstmt" + that.inStmtNum + ".i].armArrayIndex";
        	// The record is cast to the class it was built with in visitInni: QuantRec, JRQRec_
        	// plus the types for a quantified arm, or JRQRec_int for an artificial one.
        	if(!that.quant.nonEmpty())
        	{
            	print("QuantRec JRquantRec" + that.inStmtNum + " = (QuantRec)" + "JRInstmt" + that.inStmtNum + ".armArray[" + qindex + "];"); 
            	println();align();
        	} 
	        else 
	        {
				if(!that.isArtificial) 
				{
					String name = "";
		        		for (List<Tree.Quantifier> jrexprl1 = that.quant; jrexprl1.nonEmpty(); jrexprl1 = jrexprl1.tail) 
		            	{
							for(List<Tree.Expression> jrexprl2 = jrexprl1.head.init; jrexprl2.nonEmpty(); jrexprl2 = jrexprl2.tail) 
							{
								if(jrexprl2.head.tag == 10) 
								{
									name += Type.jrName(((Tree.VarDef)jrexprl2.head).vartype.toString());
								}
							}
		            	}
	           		print("JRQRec_" + name);
					print(" JRquantRec" + that.inStmtNum + " = (" + "JR" + "QRec_" + name + ")" + 
								"JRInstmt" + that.inStmtNum + ".armArray[" + qindex + "];"); 
					println();align();
				}
				else
				{
					print("JRQRec_int JRquantRec" + that.inStmtNum + " = (" + "JR" + "QRec_int)" 
								+ "JRInstmt" + that.inStmtNum + ".armArray[" + qindex + "];"); 
					println();align();
				}
	        }

		// Quantifier variables are restored from the record. index runs across all quantifiers,
		// wholeIndex restarts per quantifier and entireIndex counts quantifiers. With quantifiers
		// (i, j) and (k), a normal arm reads arg0, arg1 and arg2; an artificial arm reads
		// JR_co_<co>_<arm>_values_0_0[arg0], values_0_1[arg1] and values_1_0[arg0].
		if (that.quant.nonEmpty()) 
		{
			int index = 0;
			int entireIndex = 0;
			int wholeIndex = 0;
			for (List<Tree.Quantifier> fi = that.quant; fi.nonEmpty(); fi = fi.tail) 
			{
				List<Tree.Expression> init = fi.head.init;
				while(init.nonEmpty())
				{
					if(init.head.tag == 10)
					{
						printExpr(((Tree.VarDef)init.head).vartype);
						print(" " + ((Tree.VarDef)init.head).name + " = ");
								if(that.isArtificial) 
								{
									print("JR" + "_co_" + that.coStmtNum +"_" + that.inArmNum + "_values_" + entireIndex + "_" + wholeIndex + "[");
									print("JRquantRec" + that.inStmtNum + ".arg" + wholeIndex);
								}
								else 
								{
									print("JRquantRec" + that.inStmtNum + ".arg" + index);
								}
		        
						if(that.isArtificial) { print("]"); }
		        
						print(";");
						println();align();
					}
					else
						printExprs(fi.head.init);
					wholeIndex++;
					init = init.tail;
					index++;
				}
				wholeIndex = 0;
				entireIndex++;
		    }
		}
		
		// JRrrecv<n> will hold the chosen invocation and stays null when none qualifies;
		// JRtmprecv<n> holds the one being examined.
		print("Recv_ext JRrrecv" + that.inStmtNum + " = null, JRtmprecv" + that.inStmtNum + ";");
		println();align();
			
		// Parameters are declared with default values so the loop below can assign them for each
		// invocation.
		for (List<Tree.VarDef> l = that.params; l.nonEmpty(); l = l.tail) 
		{
			if(that.isArtificial && that.lhs != null)
			{
				print(that.lhs_type);
				print(" " + ((Tree.VarDef)l.head).name + " = " + jrGenClass.emitDefaultValue(that.lhs_type.toString()) + ";");
			}
			else if(!that.isArtificial)
			{	
				printExpr(l.head);
				print(" = " + jrGenClass.emitDefaultValue(((Tree.VarDef)l.head).vartype.toString()) + ";");
			}
			println();	align();
		}			
				
		// Each invocation the op iterator yields is numbered with j++ through setInvoc, so the
		// chosen one can later be removed by its number.
		print("for (JRInstmt" + that.inStmtNum + ".iter = JRInstmt" + that.inStmtNum + ".armArray[" + qindex + "].theCap.elements();");
		println();align();
		print("     JRInstmt" + that.inStmtNum + ".iter.hasNext();)");
		println();align();
		print("{");println();indent();align();
		print("JRtmprecv" + that.inStmtNum + " = (Recv_ext)" + "JRInstmt" + that.inStmtNum + ".iter.next();");
		println();align();
		print("JRInstmt" + that.inStmtNum + "." + "JR" + "init.setInvoc(" + "JRInstmt" + that.inStmtNum + ".j++);");
		println();align();
		print("JRtmprecv" + that.inStmtNum + ".setInvocation(" + "JRInstmt" + that.inStmtNum + ".JR" + "init);");
		println();align();
		print("// extract values");
		println();align();

        int index = 0;
		// Every examined invocation's arguments are copied into the parameters so the such-that
		// and by expressions can read them; numeric primitives go through Number, and other types
		// use a cast chosen from the parameter type.
		if(!that.isArtificial || (that.isArtificial && that.lhs != null)) 
		{
	        for (List<Tree.VarDef> l = that.params; l.nonEmpty(); l = l.tail) 
            {
       	       	if((that.isArtificial && that.lhs != null) || !isNumberPrim(((Tree.VarDef)l.head).sym.type.toString()))
				{
                   	print(((Tree.VarDef)l.head).name + " = (");
					if(that.isArtificial && that.lhs != null)
					{
						print(getWrapperString(that.lhs_type.toString()));
					}
					else if(!that.isArtificial)
					{
						print("// not artificial");
						println();
						align();
						Type bktsOutTemp = ((Tree.VarDef)l.head).sym.type;
                        int numBkts = 0;
	            		while(bktsOutTemp.tag == 11)
						{
                   			bktsOutTemp = ((Type.ArrayType)bktsOutTemp).elemtype;
                    		numBkts++;
                		}
                        if(bktsOutTemp.tag == 16)
						{
							print("// NUMBER 3");
			   				println();
							align();
                            print("Cap_ext_");
							if(((Type.CapType)bktsOutTemp).thrown != null)
								print(Type.createJrExceptionSig(((Type.CapType)bktsOutTemp).thrown));
                        	for(int i = 0; i < numBkts; i++)
                            		print("[]");
						}
						else if(bktsOutTemp.tag == 17)
						{
							print(((Type.RemoteType)bktsOutTemp).toJRString());
                        	for(int i = 0; i < numBkts; i++)
                            		print("[]");
						}
						else
						{
							print(getWrapperString(jrGenClass.getTypes().erasure(((Tree.VarDef)l.head).sym.type).toString()));
						}
					}
					print(")JRtmprecv" + that.inStmtNum + "." + "JR" + "args[" + index + "]");
				}
        		else
				{
					print("// GetMethod 2");
					println();
					align();
            		print(((Tree.VarDef)l.head).name);
		            print(" = ((Number) JRtmprecv" + that.inStmtNum + "." + "JR" + "args[" + index + "])" + "." + getPrimMethod(((Tree.VarDef)l.head).sym.type.toString()) + "();");
					println();
					align();
				}
    	         print(";");
				println();align();		
				index++;
			}
		}
		// With such-that and by, an invocation qualifies only when the such-that holds, and the
		// one with the smallest by value wins; the test is strict, so with by values 5, 3, 3 the
		// second invocation is kept. byStrt makes the first qualifying one win regardless of its
		// value.
		if(that.stExpr != null && that.byExpr != null)
       	{
			print("if (");
			printExpr(that.stExpr);
           	print(")");
			println();align();
			print("{");
			println();indent();align();
				print("JRInstmt" + that.inStmtNum + ".curVal = ");
				printExpr(that.byExpr);
				print(";");
				println();align();
				print("if (JRInstmt" + that.inStmtNum + ".byStrt || (JRInstmt" + that.inStmtNum + ".curVal < JRInstmt" + that.inStmtNum + ".byVal))");
				println();align();
				print("{");
					println();indent();align();
					print("JRInstmt" + that.inStmtNum + ".byStrt = false;");
					println();align();		
					print("JRInstmt" + that.inStmtNum + ".byVal = JRInstmt" + that.inStmtNum + ".curVal;");
					println();align();
					print("JRInstmt" + that.inStmtNum + ".curInvoc = JRInstmt" + that.inStmtNum + ".iter.getCurInvoc();");
					println();align();
					print("JRrrecv" + that.inStmtNum + " = JRtmprecv" + that.inStmtNum + ";");
				println();undent();align();
				print("}");
			println();undent();align();
			print("}");
			println();
		}
		else if(that.stExpr != null)
		{
			// Such-that only: the first invocation for which it holds is taken, by the break
			// printed below.
			print("if (");
			printExpr(that.stExpr);
			print(")");
			println();indent();align();
			print("JRrrecv" + that.inStmtNum + " = JRtmprecv" + that.inStmtNum + ";");			
			println();undent();
		}
		else if(that.byExpr != null)
		{
			// By only: every invocation is scanned and the smallest by value is kept.
			print("JRInstmt" + that.inStmtNum + ".curVal = ");
			printExpr(that.byExpr);
			print(";");
			println();align();
			print("if (JRInstmt" + that.inStmtNum + ".byStrt || (JRInstmt" + that.inStmtNum + ".curVal < JRInstmt" + that.inStmtNum + ".byVal))");
			println();align();
			print("{");
				println();indent();align();
				print("JRInstmt" + that.inStmtNum + ".byStrt = false;");
				println();align();		
				print("JRInstmt" + that.inStmtNum + ".byVal = JRInstmt" + that.inStmtNum + ".curVal;");
				println();align();
				print("JRInstmt" + that.inStmtNum + ".curInvoc = JRInstmt" + that.inStmtNum + ".iter.getCurInvoc();");
				println();align();
				print("JRrrecv" + that.inStmtNum + " = JRtmprecv" + that.inStmtNum + ";");
			println();undent();align();
			print("}");
			println();
		}
		else
		{
           	// Neither such-that nor by: the first invocation is taken and the loop breaks at once.
           	print("JRrrecv" + that.inStmtNum + " = JRtmprecv" + that.inStmtNum + ";");			
		   	println();
		}
		if(that.stExpr == null && that.byExpr == null)
		{
			align();print("break;  // get first one");println();
		}
		else if (that.byExpr == null)
		{
			align();
			print("if (JRrrecv" + that.inStmtNum + " != null)");
			println();
			indent();
			align();
			print("break;  // get first one");println();
			undent();
		}
		undent();
		align();print("}");		
		println();align();

		if(that.interentry == true)
		{
	        print("JRarm_enum.add(JRrrecv" + that.inStmtNum + ");");
			println();align();
		}

		printServicing(that);
	print("// End InniArm");
	println();align();
    }
	private void printServicing(Tree.InniArm that)
	{
		print("// Start of servicing");println();align();		
		
		// With a selection method, the chosen invocation is fetched by its number j from the
		// iterator.
		if(that.interentry == true) 
		{
  	          print("Recv_ext JRrrecv" + that.inStmtNum + " = (Recv_ext) " + "JRInstmt" + that.inStmtNum + ".iter.get(" + "JRInstmt" + that.inStmtNum + ".j);");
			println();align();
		}			
		print("if (JRrrecv" + that.inStmtNum + " != null)");println();
		align();
		print("{");
		println();indent();align();
		
		// Without a selection method and without by, j is taken from the chosen invocation so the
		// right one is removed below.
		if(that.interentry == false)
	{
		if(that.byExpr == null) 
		{
			print("JRInstmt" + that.inStmtNum + ".j = (int)" + "JRrrecv" + that.inStmtNum + ".getInvoc();");
			println();align();
		}
	}
	else 
	{
		 int inElement = 0;

		 for (List<Tree.VarDef> l = that.params; l.nonEmpty(); l = l.tail) 
		 {
            if(isNumberPrim(((Tree.VarDef)l.head).sym.type.toString()))
            {
				print("// GetMethod 3");
				println();
				align();
				print(((Tree.VarDef)l.head).vartype.toString() + " " + ((Tree.VarDef)l.head).name); 
                print(" = ((Number) JRrrecv" + that.inStmtNum + "." + "JR" + "args[" + inElement++ + "])" + "." + getPrimMethod(((Tree.VarDef)l.head).sym.type.toString()) + "("+ ")");
                print(";");
				println();	align();
            }
			else
			{
				print(l.head);
				print(" = ");
				print("(");
				print(getWrapperString(jrGenClass.getTypes().erasure(l.head.sym.type).toString()));
				print(")");
				print("JRrrecv" + that.inStmtNum + "." + "JR" + "args[" + inElement++ + "];");
		        println();align();
  			}
 		}
	}
		
		print("JRInstmt" + that.inStmtNum + ".serviced = true;");
		println();align();
	
		// With by, the scanning loop left the parameters holding the last examined invocation's
		// values, so they are read again from JRrrecv<n>, and the invocation is removed by
		// curInvoc; otherwise it is removed by j.
		if(that.byExpr != null) 
		{
			print("JRInstmt" + that.inStmtNum + ".iter.remove(JRInstmt" + that.inStmtNum + ".curInvoc);");
			println();align();
		
			int paramCount = 0;
        	for (List<Tree.VarDef> l = that.params; l.nonEmpty(); l = l.tail) 
			{
				Tree.VarDef param = (Tree.VarDef)l.head;
            			if(isNumberPrim(param.sym.type.toString()))
                		{
					print("// GetMethod 4");
					println();
					align();
					print(param.name);
                    print(" = ((Number) JRrrecv" + that.inStmtNum + "." + "JR" + "args[" + paramCount + "])" + "." + getPrimMethod(param.sym.type.toString()) + "("+ ")");
                    print(";");
					println();align();
                }
				else
				{
					print(((Tree.VarDef)l.head).name + " = ");
					print("(");
					if(((Tree.VarDef)l.head).sym.type.tag == 16)
					{
						print("// NUMBER 4");
						println();
						align();
						print("Cap_ext_");
						if(((Type.CapType)((Tree.VarDef)l.head).sym.type).thrown != null)
							print(Type.createJrExceptionSig(((Type.CapType)((Tree.VarDef)l.head).sym.type).thrown));
					}
					else
					{
							print(getWrapperString(jrGenClass.getTypes().erasure(((Tree.VarDef)l.head).sym.type).toString()));
					}
					print(")");
						print("JRrrecv" + that.inStmtNum + "." + "JR" + "args[" + paramCount + "];");			
			        println();		align();
				}
				paramCount++;
			}
		}
		else
		{
			print("JRInstmt" + that.inStmtNum + ".iter.remove(JRInstmt" + that.inStmtNum + ".j);");
			println();align();
	}
		// The iterator is released and the lock freed before the arm body runs.
		print("JRInstmt" + that.inStmtNum + ".releaseIter();");
		println();align();
		print("JRInstmt" + that.inStmtNum + ".unlock();");
		println();align();
		// An artificial arm with an lhs copies the first parameter into it.
		if(that.isArtificial && that.lhs != null)
		{
			printExpr(that.lhs);
			print(" = " + ((List<Tree.VarDef>)that.params).head.name + ";");
			println();align();
		}
		
		// The body runs inside a try whose catch routes exceptions in the same order as
		// printOpBody, but through the fields of JRrrecv<n>, clearing retOp or fretOp once sent.
		if(that.body != null) 
		{
			print("{");
			println();indent();align();
			print("try {");
			println();indent();align();
	           printStat(that.body);
	       println();undent();
			align();
		print("} catch (Exception JRe) {");
			println();indent();align();
			print("if (JRrrecv" + that.inStmtNum + ".retOp != null && JRrrecv" + that.inStmtNum + ".fretOp == null)");
			println();align();
			print("{");
				println();indent();align();
				print("// forward of cocall");
				println();align();
    		print("if ((JRrrecv" + that.inStmtNum + ".handler != null) && !(" + "JR" + "e instanceof java.rmi.RemoteException))");
	    	   println();indent();align();
				print("JRrrecv" + that.inStmtNum + ".handler." + "JR" + "handler(" + "JR" + "e);");
	    	   println();undent();align();
				print("else {");
					println();indent();align();
					print("// give preference to propagation through the call stack");
					println();align();
					print("JRrrecv" + that.inStmtNum + ".retOp.send(jrvm.getTimestamp(), " + "JR" + "e);");
					println();align();
					print("JRrrecv" + that.inStmtNum + ".retOp = null;");
					println();undent();align();
			    print("}");
				println();undent();align();
			print("}");
			println();align();
			print("else if ((JRrrecv" + that.inStmtNum + ".retOp != null) && (JRrrecv" + that.inStmtNum + ".fretOp != null) && !(" + "JR" + "e instanceof java.rmi.RemoteException))");
			println();align();
			print("{");
				println();indent();align();
				print("// for cocall exception handling in operation invocation");
				println();align();
    		print("if (JRrrecv" + that.inStmtNum + ".handler != null)");
	    	   println();indent();align();
				print("JRrrecv" + that.inStmtNum + ".handler." + "JR" + "handler(" + "JR" + "e);");
	    	   println();undent();align();
				print("JRrrecv" + that.inStmtNum + ".fretOp.send(jrvm.getTimestamp(), JRrrecv" + that.inStmtNum + ".handler, (java.lang.Object []) null);");
			println();align();
				print("JRrrecv" + that.inStmtNum + ".fretOp = null;");
				println();undent();align();
			print("}");
			println();align();
			print("else if ((JRrrecv" + that.inStmtNum + ".handler != null) && !(" + "JR" + "e instanceof java.rmi.RemoteException))");
			println();align();
			print("{");
				println();indent();align();
				print("// this should only be a send");
				println();align();
    		print("JRrrecv" + that.inStmtNum + ".handler." + "JR" + "handler(" + "JR" + "e);");
				println();undent();align();
      print("}");
		println();
		// Artificial arms may also rethrow: a RuntimeException when rethrow_runtime_exception is
		// set, and any exception when rethrow_exception is set.
		if(that.isArtificial && (that.rethrow_exception || that.rethrow_runtime_exception))
		{
			align();
			print("else {");
				println();indent();align();
				print("// for COSTMT exception handling in ppc");
				println();align();
  			if(that.rethrow_runtime_exception)
        	{
          print("if (" + "JR" + "e instanceof java.lang.RuntimeException)");
			println();indent();align();
          print("throw (java.lang.RuntimeException)" + "JR" + "e;");
		  	println();undent();align();
         }
   			if(that.rethrow_exception)
        	{
				print("throw " + "JR" + "e;");
				println();undent();align();
          	}
		print("}"); 
		println();	
		}
		undent();align();
		print("}");
		println();undent();align();
		print("}");
		println();align();
	
	}
	
	// When addSendAtEnd is set, the arm sends an empty reply at the end if retOp is still set: for
	// a normal arm without elseafter only when the op's result tag is 9, looking through array
	// types to the element; otherwise always.
	if(that.elseafterExpr == null && !that.isArtificial && that.addSendAtEnd == true )
	{
			if(that.sym.type.tag == 11)
            {
	            Type bktsOutTemp = that.sym.type;
		        while(bktsOutTemp.tag == 11)
			        bktsOutTemp = ((Type.ArrayType)bktsOutTemp).elemtype;
		        if(bktsOutTemp.restype().tag == 9)
	            {
		        	print("{ if (JRrrecv" + that.inStmtNum + ".retOp != null)");println();indent();align();
			        print("JRrrecv" + that.inStmtNum + ".retOp.send(jrvm.getTimestamp(), (java.lang.Object []) null); }");println();undent();undent();align();
				}
	        }
   		    else if(that.sym.type.tag != 11)
	        {
		        if(that.sym.type.restype().tag == 9)
	            {
		        	print("{ if (JRrrecv" + that.inStmtNum + ".retOp != null)");println();indent();align();
			        print("JRrrecv" + that.inStmtNum + ".retOp.send(jrvm.getTimestamp(), (java.lang.Object []) null); }");println();undent();undent();align();
				}
			}
	}
	else if(that.addSendAtEnd == true )
	{
        		print("{ if (JRrrecv" + that.inStmtNum + ".retOp != null)");println();indent();align();
				print("JRrrecv" + that.inStmtNum + ".retOp.send(jrvm.getTimestamp(), (java.lang.Object []) null); }");println();undent();undent();align();
	}
	else { println();undent();align(); }
	print("}");println();align();
	// When no invocation was chosen the iterator is released instead.
	print("else");println();indent();align();
	print("JRInstmt" + that.inStmtNum + ".releaseIter();");println();undent();
	align();print("// End of servicing");println();align();
	
	}

    public void visitView(Tree.View tree) 
	{
	// The expression's invocation is stored in JRtmpInvoc and each arm adds an else-if test on it;
	// the arm's class name after instanceof is printed as a line comment, so the condition
	// continues on the next line with Recv_ext) printed by visitViewArm. The else statement, if
	// any, ends the chain.
	print("// VIEW");println();align();
		print("{");println();indent();align();
		
		print("Invocation JRtmpInvoc = ");
		printExpr(tree.expr);
		print(";");
		println();  align();
		
		int viewArmNum = 0;
		
        for (List<Tree.ViewArm> l = tree.arms; l.nonEmpty(); l = l.tail,viewArmNum++) 
		{
			if(viewArmNum != 0)
				print("else ");
			print("if (JRtmpInvoc instanceof ");
			print("// " + l.head.getClass().getName().toString());

			println();align();
			printExpr(l.head);
		}
		if(tree.elseStmt != null) 
		{
			print("else {");
			println();indent();align();
			printStat(tree.elseStmt);
			println();undent();align();
			print("}");
			println();align();
		}		
		println();undent();align();
		print("}");		
		println();align();
    }

    public void visitViewArm(Tree.ViewArm tree) 
	{
		// Completes the instanceof test opened by visitView, then opens the arm block. The
		// parameters are read from JRtmprecv.JRargs by position, numeric primitives through
		// Number.
		print("Recv_ext)");
		println();align();
		print("{");
		println();indent();align();  		

		if(tree.params.nonEmpty()) 
		{
			print("Recv_ext JRtmprecv = (Recv_ext)JRtmpInvoc;");
			println();align();
		}
		int inArmArgVar = 0;
		for (List<Tree.VarDef> l = tree.params; l.nonEmpty(); l = l.tail,inArmArgVar++) 
		{
        Tree.VarDef var = (Tree.VarDef)l.head;
    		if(isNumberPrim(var.sym.type.toString()))
        	{
				print("// GetMethod 5");
				println();
				align();
				print(var.vartype.toString() + " " + var.name);
        		print(" = ((Number) JRtmprecv" + ".JRargs[" + inArmArgVar + "])." + getPrimMethod(((Tree.VarDef)l.head).sym.type.toString()) + "();");
				println();	align();
			}
			else
			{
				print(((Tree.VarDef)l.head).vartype + " " + ((Tree.VarDef)l.head).name + " = " + "("
						+ getWrapperString(((Tree.VarDef)l.head).vartype.toString()) + ")"
						+ "JR" + "tmprecv." + "JR" + "args[" + inArmArgVar + "];");
				println();	align();
    		}
		}
		
		if(tree.body != null)
			printStat(tree.body);
		println();undent();align();
		print("}");
		println();align();

    }

    public void visitCo(Tree.Co tree) 
	{
	// JR_co_<s>_totalInvs counts the invocations started by the arms; the arms are printed first,
	// then a loop labelled JRLoop<n> runs the input statement once per invocation: up to totalInvs
	// when quantified, otherwise once per arm, so three arms give three rounds.
	print("// costmt with" + (tree.hasQuantifier?"":"out") + " quantifier"); 
	println();align();
		print("int JR_co_" + tree.coStmtNum + "_totalInvs = 0;");
		println();
		println();align();
		print("// intialize fretop for each costmt");println();align();
		// One fretop capability is created per co statement; visitApply passes it in each statType
		// 5 cocall.
		print("JRCostmt" + tree.coStmtNum + "." + "JR" + "_co_fretop_voidTovoid = " 
						+ "new Cap_ext_(new Op_ext_." + "JR" + "ProxyOp(InOp_ext_impl.create()), \"void\");");
      	println();println();align();	
        for (List<Tree.CoArm> l = tree.arms; l.nonEmpty(); l = l.tail) 
		{
			printStat(l.head);
		}
		print("// inni for costmt");
		println();align();
		print("JRLoop" + tree.myLoopLabelNumber + ":");
		if(tree.hasQuantifier)
		{
			print("for (int JR_CO_COUNT_" + tree.coStmtNum + " = 0; " + 
							"JR" + "_CO_COUNT_" + tree.coStmtNum + " < " +
							"JR" + "_co_" + tree.coStmtNum + "_totalInvs; " + 
							"JR" + "_CO_COUNT_" + tree.coStmtNum + "++) {");
							println();align();
		}
		else
		{
			print("for (int JR_CO_COUNT_" + tree.coStmtNum + " = 0; " + 
							"JR" + "_CO_COUNT_" + tree.coStmtNum + " < " +
							tree.arms.length() + "; " + 
							"JR" + "_CO_COUNT_" + tree.coStmtNum + "++) {");
							println();align();
		}
		printStat(tree.inStmt);		
		print("}");println();align();
    }

    public void visitCoArm(Tree.CoArm tree) 
	{
	// Each arm gets a counter _count and a total _totalArms. A quantified arm declares one value
	// array per quantifier variable, sized like the arm's row of JR_co_retop, then loops over the
	// quantifiers, skipping values whose such-that is false.
	print("// setting up cocall / cosend and return operations for " + (tree.quant.nonEmpty()?"quantified":"regular") + " co arm #: " + tree.coArmNum);println();align();
		print("int JR_co_" + tree.coStmtNum + "_" + tree.coArmNum + "_count = 0;"); println();align();
		print("int JR_co_" + tree.coStmtNum + "_" + tree.coArmNum + "_totalArms = 0;"); println();align();
		if(tree.quant.nonEmpty()) 
		{
			int entireIndex = 0;
			int wholeIndex = 0;
			for (List<Tree.Quantifier> fi = tree.quant; fi.nonEmpty(); fi = fi.tail) 
			{
				List<Tree.Expression> init = fi.head.init;
				while(init.nonEmpty())
				{
					print(((Tree.VarDef)init.head).vartype);
					print(" [] " + "JR" + "_co_" + tree.coStmtNum + "_" + tree.coArmNum + "_values_" + entireIndex + "_" + wholeIndex + " = new ");
					print(((Tree.VarDef)init.head).vartype);
					print("[" + "JR" + "Costmt" + tree.coStmtNum + "." + "JR" + "_co_retop[" + tree.coArmNum + "].length];"); println();align();
					wholeIndex++;
					init = init.tail;
				}
				wholeIndex = 0;
				entireIndex++;
		    }
			for(List<Tree.Quantifier> fi = tree.quant; fi.nonEmpty(); fi = fi.tail)
			{
				print("for ");
				print(fi.head);
				print(" {");
				println();indent();align();
				if(fi.head.suchthat != null)
				{
					print("if (!(" + fi.head.suchthat + "))");
					println();indent();align();
					print("continue;");
					println();undent();align();
				}
			}
			print("JR_co_" + tree.coStmtNum + "_" + tree.coArmNum + "_totalArms++;"); println();align();
			// When count reaches the row length, each value array is replaced by a copy of double
			// the size and JRCostmt<s>.resize is called for the arm: with length 4 and count 4 the
			// new arrays hold 8.
			print("if (JR_co_" + tree.coStmtNum + "_" + tree.coArmNum + "_count == " +
							"JR" + "Costmt" + tree.coStmtNum + "." + "JR" + "_co_retop[" + tree.coArmNum + "].length) {");println();indent();align();
			// grow the value arrays when the arm's return op array is full
			int quantCount = 0;
			int initCount  = 0;
			for (List<Tree.Quantifier> fi = tree.quant; fi.nonEmpty(); fi = fi.tail) 
			{
				List<Tree.Expression> init = fi.head.init;
				while(init.nonEmpty())
				{
					print("{"); println();indent();align();
					print(((Tree.VarDef)init.head).vartype);
					print(" [] " + "JR" + "_tmp = new ");
					print(((Tree.VarDef)init.head).vartype);
					print("[" + "JR" + "_co_" + tree.coStmtNum + "_" + tree.coArmNum + "_count * 2];"); 
					println();align();
					print("System.arraycopy(JR_co_" + tree.coStmtNum + "_" + tree.coArmNum +"_values_" + quantCount + "_" + initCount + ", 0, " + 
						"JR" + "_tmp, 0, " + 
									"JR" + "_co_" + tree.coStmtNum + "_" + tree.coArmNum + "_count);"); println();align();
					print("JR_co_" + tree.coStmtNum + "_" + tree.coArmNum + "_values_" + quantCount + "_" + initCount + " = ");
					print("JR" + "_tmp;"); 
					println();undent();align();
					print("}"); println();align();
					initCount++;
					init = init.tail;
				}
				initCount = 0;
				quantCount++;
		    }
			print("JRCostmt" + tree.coStmtNum + ".resize(" + tree.coArmNum + ");"); println();undent();align();
			print("}"); println();align();
			print("JRCostmt" + tree.coStmtNum + "." + "JR" + "_co_retop[" + tree.coArmNum + "][" + "JR" + "_co_" + tree.coStmtNum + "_" + tree.coArmNum + "_count] = ");

			// An invocation tree with tag 49, read as an Assign, stores only its right-hand side.
			if(tree.expr.tag != 49)
				printExpr(tree.expr);
			else
				printExpr(((Tree.Assign)tree.expr).rhs);								
			print(";"); 
			println();align();
			// The current quantifier values are saved at index count in the arrays whose names
			// visitInniArm reads back with the same numbering.
			int valueEntireIndex = 0;
			int valueWholeIndex = 0;
			for (List<Tree.Quantifier> fi = tree.quant; fi.nonEmpty(); fi = fi.tail) 
			{
				List<Tree.Expression> init = fi.head.init;
				while(init.nonEmpty())
				{
					print("JR" + "_co_" + tree.coStmtNum + "_" + tree.coArmNum + "_values_" + valueEntireIndex + "_" + valueWholeIndex + "[" + 
								"JR" + "_co_" + tree.coStmtNum + "_" + tree.coArmNum + "_count] = ");
					print(((Tree.VarDef)init.head).name); 
					print(";");
					println();align();
					valueWholeIndex++;
					init = init.tail;
				}
				valueWholeIndex = 0;
				valueEntireIndex++;
		    }
			// Both counters rise once per invocation, and one closing brace is printed per
			// quantifier loop.
			print("JR_co_" + tree.coStmtNum + "_totalInvs++;"); println();align();
			print("JR_co_" + tree.coStmtNum + "_" + tree.coArmNum + "_count++;"); 
			println();
			for(List<Tree.Quantifier> fi = tree.quant; fi.nonEmpty(); fi = fi.tail)
			{			
				undent();align();
				print("}"); 
				println();
			}
			align();
		}
		else
		{
			// An unquantified arm makes one invocation, stored in slot 0 of its row.
			print("JR_co_" + tree.coStmtNum + "_totalInvs++;");
			println();align();
			print("JRCostmt" + tree.coStmtNum + "." + "JR" + "_co_retop[" + tree.coArmNum + "][0] = ");
			if(tree.expr.tag != 49)
				printExpr(tree.expr);
			else
				printExpr(((Tree.Assign)tree.expr).rhs);								
			print(";");
			println();
			println();align();
		}			
	}
	
    public void visitCoSend(Tree.CoSend that)
	{
		// Both kinds print as co arms; the send or call itself comes from the arm's expression.
		visitCoArm(that);
    }

    public void visitCoCall(Tree.CoCall that)
	{
		visitCoArm(that);
    }

    public void visitApply(Tree.Apply tree) 
	{
        if (tree.typeargs != null) 
		{
			if (tree.meth.tag == 53)
			{
				Tree.Select meth = (Tree.Select)tree.meth;
				printExpr(meth.selected);
				print(".<");
				printExprs(tree.typeargs);
				print(">" + meth.name);
			}
			else
			{
				print("<");
				printExprs(tree.typeargs);
				print(">");
				printExpr(tree.meth);
			}
			print("(");
            // A super call in a class whose owner is marked isVM passes on JRname and JRhost
            // first, matching the two parameters visitMethodDef adds to such constructors.
            if(TreeInfo.name(tree.meth).toString().compareTo("super") == 0 && ( (Symbol.ClassSymbol)((Tree.Ident)tree.meth).sym.owner).isVM == true)
            {
                print("JRname, JRhost");
                if (tree.args.nonEmpty()) print(", ");
            }
            printExprs(tree.args);
            print(")");
		}
		else if (tree.statType == 0)
		{
			printExpr(tree.meth);
        	print("(");
            if(TreeInfo.name(tree.meth).toString().compareTo("super") == 0 && ( (Symbol.ClassSymbol)((Tree.Ident)tree.meth).sym.owner).isVM == true)
            {
                print("JRname, JRhost");
                if (tree.args.nonEmpty()) print(", ");
            }
            printExprs(tree.args);
            print(")");
		}
		else
		{
			// statType 3 and 4 open a block and indent; visitReceive or visitForward closes it.
			// statType 3 is a receive: sendAndDie, recv on the op into recv_<sig>, then each
			// argument expression is assigned from JRargs by position.
			if(tree.statType == 3 || tree.statType == 4)
			{
				print("{"); println(); indent(); align();
			}
        	if(tree.statType == 3)
        	{
        		print("jrvm.sendAndDie();"); println(); align();
        		print("Recv_ext recv_" + tree.sig + " = ");
        	}        
        	// For statType 1 or 5 on a capability or operation, the target is wrapped as new
        	// Cap_ext_<sig>(target, "restype") before the method name.
        	if((tree.meth.type instanceof Type.CapType || tree.meth.type instanceof Type.OperationType) && (tree.statType == 5 || tree.statType == 1)){ 
        		String caporopType = "";
				if(tree.meth.type instanceof Type.CapType)
        			caporopType = Type.createJrExceptionSig(((Type.CapType)tree.meth.type).thrown);
				if(tree.meth.type instanceof Type.OperationType)
        			caporopType = Type.createJrExceptionSig(((Type.OperationType)tree.meth.type).thrown);
				print("(new Cap_ext_" + caporopType + "("); }
        	printExpr(tree.meth);
        	if((tree.meth.type instanceof Type.CapType || tree.meth.type instanceof Type.OperationType) && (tree.statType == 5 || tree.statType == 1)){ print(", \"" + tree.meth.type.restype() + "\"))"); }
        	if(tree.statType == 3) 
        	{ 
        		print(".recv();"); println(); align();
        		int recvArgs = 0;
			
            		for (List<Tree.Expression> l = tree.args; l.nonEmpty(); l = l.tail,recvArgs++) 
            		{
                		printExpr(l.head);
                		print(" = (");
				// The cast follows the argument's type: for int x at slot 0 it prints x =
				// (Integer) recv_<sig>.JRargs[0];.
				Type bktsOut = l.head.type;
				int numBkts = 0;
			
			while(bktsOut.tag == 11)
			{
                           	bktsOut = ((Type.ArrayType)bktsOut).elemtype;
                            	numBkts++;
                        }
                        
						if(bktsOut.tag == 16)
            		    {
							print("// NUMBER 5");
							println();
							align();
							print("Cap_ext_");
							if(((Type.CapType)bktsOut).thrown != null)
                                print(Type.createJrExceptionSig(((Type.CapType)bktsOut).thrown));
                        	for(int i = 0; i < numBkts; i++)
                            	print("[]");
            			}
	            		else if(bktsOut.tag == 17)
                    	{
                           	print(((Type.RemoteType)bktsOut).toJRString());
                        	for(int i = 0; i < numBkts; i++)
                            	print("[]");
	                	}
            		    else
	                	{
			               	print(getWrapperString(l.head.type.toString()));
        	    		}

				print(") recv_" + tree.sig + ".JR" + "args[" + recvArgs + "];"); 
				println();align();
            		}
            		// After ariseAndReceive a reply send on the received retOp is left open after
            		// the timestamp, for visitReceive to finish.
            		print("jrvm.ariseAndReceive();"); println(); align();
            		print("if (recv_" + tree.sig + ".retOp != null)"); println(); indent(); align();
            		print("recv_" + tree.sig + ".retOp.send(jrvm.getTimestamp()");
        	}
		else 
		{        		
			// Method by statType: 5 cocall, 6 cosend, 1 call, and any other send.
			if(tree.statType == 5) 			  print(".cocall");
			else if(tree.statType == 6) 	  print(".cosend");
			else if(tree.statType == 1) 			  print(".call");
			else							  print(".send");
        	
			print("(jrvm.getTimestamp()");
        	// statType 4 passes the current reply op and handler, through JRrrecv<n> inside an
        	// arm, and a null exception, matching the five-argument send generated in
        	// visitOperationDef.
        	if(tree.statType == 4)
        	{
        		print(", ");
			if(tree.insideInni) 
				print("JRrrecv" + tree.inStmtNum + ".");
        		print("retOp, (edu.bramebex.jr.RemoteHandler) "); 
			if(tree.insideInni) 
				print("JRrrecv" + tree.inStmtNum + ".");
			print("handler, (Exception) null");
        	}
			// A handler expression is passed when given; otherwise statTypes 2, 5 and 6 pass an
			// explicit null handler.
			if(tree.handlerExpr == null)
        	{
				if(tree.statType == 2 || tree.statType == 6 || tree.statType == 5) 
					print(", (edu.bramebex.jr.RemoteHandler) null");
            }
			else
			{
        		print(", ");
				printExpr(tree.handlerExpr);
			}

			if(tree.statType == 5)
			{
				print(", (Cap_ext)" + "JRCostmt" + tree.coStmtNum + "." + "JR" + "_co_fretop_voidTovoid");
			}

        	// Arguments go in one Object array, or a null array when there are none. For a varargs
        	// op the repacking starts at the position of the last declared parameter: argtypes
        	// (int, int[]) and call f(1, 2, 3) give 1, new int[] {2, 3}, after two marker
        	// comments.
        	if(tree.args.length() != 0)
			{
				print(", new java.lang.Object [] {");
				if(tree.varargsElement != null)
					print("/* " + tree.varargsElement + " */");
		
				if(tree.varargsElement != null && tree.meth.type instanceof Type.OperationType)
				{
	            	int size = ((Type.OperationType)tree.meth.type).argtypes.length();
					print("/*Operation Apply: " + size + "*/");
					printExprs(tree.args,tree.varargsElement,size);
	            }
				else if(tree.meth.type instanceof Type.CapType && ((Type.CapType)tree.meth.type).varargs)
				{
					print("/* Cap unhandled: " + tree.meth.type + " */");
	   				Type.CapType meth = (Type.CapType)tree.meth.type;
	            	int size = meth.argtypes.length();
					printExprs(tree.args,((Type.ArrayType)((Type.CapType)tree.meth.type).argtypes.last()).elemtype,size);
				}
				else
					printExprs(tree.args);
				print("}");
			}
            else
			{
            	print(", (java.lang.Object[]) null");
			}
        	print(")");
        }
		}
   }

    public void visitNewClass(Tree.NewClass tree) 
	{
        // Plain construction prints new as usual. A VM or remote object instead becomes a jrvm
        // factory call, cast back to the class type unless pt has tag 24: createVM with the target
        // host and this VM's host, or createInstance with the target VM and the class name, plus a
        // Class array of the argument types and an Object array of the arguments.
        if (tree.encl != null)
		{
            printExpr(tree.encl);
            print(".");
        }
		
		if ((tree.isVm == true) || (tree.isRemote == true))
		{
			if (tree.pt.tag != 24)
	        {             
	            print("((");
	            if((tree.isVm == true) && (tree.clazz.toString().compareTo("edu.bramebex.jr.jrx.VM") != 0))
	            {
	                print("JR");
	            }
	            printExpr(tree.clazz);
	            print(") (");
	        }
		}
		if ((tree.isRemote == false) && (tree.isVm == false))
		{
            print("new ");
            if (tree.typeargs != null) 
			{
                print("<");
                printExprs(tree.typeargs);
                print(">");
            }
            printExpr(tree.clazz);
            print("(");
            printExprs(tree.args);
            print(")");
            if (tree.def != null) 
			{
                // An anonymous body is printed with enclClassName set to its own name, the type
                // symbol's name when that is not empty, or null, and the old value is put back
                // afterwards.
                Name enclClassNamePrev = enclClassName;
                enclClassName =
                    tree.def.name != null ? tree.def.name :
                    tree.type != null && tree.type.tsym.name != tree.type.tsym.name.table.empty ? tree.type.tsym.name :
                    null;
                if ((tree.def.mods.flags & 0x4000L) != 0) print("/*enum*/");
                printBlock(tree.def.defs);
                enclClassName = enclClassNamePrev;                
            }
		}
        if (tree.isVm == true)
        {
			print("jrvm.createVM(");
			if(tree.vmHost == null)
				print("jrvm.thisVM.host");
			else
        		printExpr(tree.vmHost);
	        print(", jrvm.thisVM.host");
			if(tree.args.nonEmpty())
			{
				print(", \"" + tree.clazz);	
			}
			else
        		print(")");
        }
		if (tree.isRemote == true) 
		{
   			print("jrvm.createInstance(");
			if(tree.vmHost != null)
			{
				print(tree.vmHost);
				print(".jrVM, \"");		
			}
			else
				print("jrvm.thisVM, \"");			
   			print(((Tree.TypeRemote)tree.clazz).clazz.type);
		}

		if ((tree.isVm == true && tree.args.nonEmpty()) || (tree.isRemote == true) )
		{      
        	print("\", new Class [] {");
			// One .class entry per argument type, comma separated: remote, operation and
			// capability types use their runtime names plus one pair of brackets per array
			// dimension, other types their own string, so an int argument gives int.class.
			int classesToPrint = tree.argsType.size();
			int classesPrinted = 0;
			for(Type t : tree.argsType)
			{
				Type tt = t;
				int d = 0;
				while(tt.tag == 11)
				{
					d++;
					tt = ((Type.ArrayType)tt).elemtype;
				}
				if(tt.tag == 17)
				{
			        print(((Type.RemoteType)tt).toJRString());
					for(int jrtemp = 0; jrtemp < d; jrtemp++)
        	            print("[]");
				}
				else if(tt.tag == 13)
				{
	                print(((Type.OperationType)tt).toJRString());
				    for(int jrtemp = 0; jrtemp < d; jrtemp++)
						print("[]");
				}
				else if(tt.tag == 16)
				{
					print("// NUMBER 6");
					println();
					align();
					print("Cap_ext_");
					if(((Type.CapType)tt).thrown != null)
						print(Type.createJrExceptionSig(((Type.CapType)tt).thrown));
				    for(int jrtemp = 0; jrtemp < d; jrtemp++)
	                    print("[]");
				}
                else                
                    print(t );
                print(".class");
				classesPrinted++;
                if(classesPrinted != classesToPrint)
                    print(", ");
            }   
            print("}, new Object [] {");

            print(tree.args);

            print("}");
            
            // binary remote classes also get their class name passed
            if(tree.clazz.tag == 58 &&
               ((Symbol.ClassSymbol)((Tree.TypeRemote)tree.clazz).clazz.type.tsym).isBinary())
				{
					print(", \"");
					printExpr(tree.clazz);
					print("\"");
				}
		// This closes the factory call, and the pair below closes the cast opened at the start.
		print(") ");
        }

		if ((tree.isVm == true || tree.isRemote == true) && tree.pt.tag != 24)
		{
			print("))");
        }
    }

    public void visitNewArray(Tree.NewArray tree) 
	{
        // Dimensions are printed between the base element type and the remaining brackets: an
        // element type int[] with one dimension 3 gives new int[3][]. With an initializer and a
        // type the output is new T[]{...}; without a type just the braces.
        if (tree.elemtype != null) 
		{
            print("new ");
            Tree elemtype = tree.elemtype;
            if (elemtype instanceof Tree.TypeArray)
                printBaseElementType((Tree.TypeArray)elemtype);
            else
                printExpr(elemtype);
            for (List<Tree.Expression> l = tree.dims; l.nonEmpty(); l = l.tail) 
			{
                print("[");
                printExpr(l.head);
                print("]");
            }
            if (elemtype instanceof Tree.TypeArray)
                printBrackets((Tree.TypeArray)elemtype);
        }

        if (tree.elems != null) 
		{
		    if (tree.elemtype != null) print("[]");
            print("{");
            printExprs(tree.elems);
            print("}");
        }
    }

    public void visitParens(Tree.Parens tree) 
	{
        print("(");
        printExpr(tree.expr);
        print(")");
    }

    public void visitAssign(Tree.Assign tree) 
	{
        // assignType 1 prints lhs(rhs) instead of lhs = rhs; with an lhs Select of selectType 4
        // this gives x.JRset_op_f_S(value).
        open(prec, 1);
        printExpr(tree.lhs, 2);
		if(tree.assignType == 1)
		{
	    	print("(");
		}
		else
		{
        	print(" = ");
		}
        printExpr(tree.rhs, 1);
		if(tree.assignType == 1)
		{
	    	print(")");
		}
		close(prec, 1);
    }

    public String operatorName(int tag)
	{
        // Tags 72 and 73 and tags 74 and 75 give the same text; visitUnary prints the operator
        // before the operand for tags up to 73 and after it otherwise. An unknown tag throws
        // Error.
        switch(tag)
		{
        case 68:            return "+";
        case 69:            return "-";
        case 70:            return "!";
        case 71:            return "~";
        case 72:            return "++";
        case 73:            return "--";
        case 74:            return "++";
        case 75:            return "--";
        case 76:            return "<*nullchk*>";
        case 77:            return "||";
        case 78:            return "&&";
        case 79:            return "|";
        case 80:            return "^";
        case 81:            return "&";
        case 82:            return "==";
        case 83:            return "!=";
        case 84:            return "<";
        case 85:            return ">";
        case 86:            return "<=";
        case 87:            return ">=";
        case 88:            return "<<";
        case 89:            return ">>";
        case 90:            return ">>>";
        case 91:            return "+";
        case 92:            return "-";
        case 93:            return "*";
        case 94:            return "/";
        case 95:            return "%";
        default:            throw new Error();
        }
    }

    public void visitAssignop(Tree.Assignop tree)
	{
        open(prec, 2);
        printExpr(tree.lhs, 3);
        // Subtracting 17 maps the compound tag to the plain operator's tag, so tag 108 gives 91
        // and prints +=.
        print(" " + operatorName(tree.tag - 17) + "= ");
        printExpr(tree.rhs, 2);
        close(prec, 2);
    }

    public void visitUnary(Tree.Unary tree) 
	{
        int ownprec = TreeInfo.opPrec(tree.tag);
        String operator = operatorName(tree.tag).toString();
        open(prec, ownprec);
        if (tree.tag <= 73)
		{
           	print(operator);
            printExpr(tree.arg, ownprec);
        }
		else
		{
            printExpr(tree.arg, ownprec);
            print(operator);
        }
        close(prec, ownprec);
    }

    public void visitBinary(Tree.Binary tree)
	{
        int ownprec = TreeInfo.opPrec(tree.tag);
        String operator = operatorName(tree.tag).toString();

        open(prec, ownprec);				
		// capCom 0 prints a normal binary expression; the right side gets ownprec + 1 so a right
		// operand of equal precedence keeps its parentheses, as in a - (b - c). capCom 1 prints
		// Cap.isSameCap(lhs, rhs), negated for !=. capCom 2 and 3 test rhs or lhs for null or
		// noop: capCom 2 with == gives (rhs == null) ? false : (rhs.isNoop()), and with != gives
		// (rhs == null) ? true : !(rhs.isNoop()).
		if(tree.capCom == 2 || tree.capCom == 3)
		{
			print("(");
			if(tree.capCom == 2)
           		printExpr(tree.rhs);
			else
           		printExpr(tree.lhs);
			if(operator.compareTo("==") == 0)
            	print(" == null) ? false : ");
			else
            	print(" == null) ? true : ");
		}
		else if(tree.capCom == 1)
		{
			if(operator.compareTo("!=") == 0)
				print("!");
			print("Cap.isSameCap(");
		}
		if(tree.capCom == 0 || tree.capCom == 1)
        		printExpr(tree.lhs, ownprec);
		
		if(tree.capCom == 1)
		{
			print(", ");
		}
		else if(tree.capCom == 0)
		{
            print(" " + operator + " ");
		}
			
		if(tree.capCom == 2 || tree.capCom == 3)
		{
			if(operator.compareTo("!=") == 0)
					print("!");

			print("(");	
			if(tree.capCom == 3)
           		printExpr(tree.lhs);
			else
           		printExpr(tree.rhs);
		}
	
		if(tree.capCom == 0 || tree.capCom == 1)
			printExpr(tree.rhs, ownprec + 1);

		if(tree.capCom == 1)
		{
			print(")");
		}
		else if(tree.capCom == 2 || tree.capCom == 3)
		{
			print(".isNoop())");
		}
        close(prec, ownprec);
    }

    public void visitTypeCast(Tree.TypeCast tree) 
	{
        // The whole cast sits in parentheses, as ((T)expr); a capability cast prints only the
        // parenthesized expression. A VM cast prefixes JR to the type unless its tag is 59.
        open(prec, 14);
		print("(");
		if(tree.capCast == false)
		{
			print("(");
			
			if((tree.vmCast == true) && (tree.clazz.tag != 59))
        	{
        		print("JR");
        	}
			printExpr(tree.clazz);
        	print(")");
		}
        printExpr(tree.expr, 14);
		print(")");
		close(prec, 14);
    }

    public void visitTypeTest(Tree.TypeTest tree) 
	{
        // The tested expression prints with context 10 and the type with 11, so lower-precedence
        // operands get parentheses.
        open(prec, 10);
        printExpr(tree.expr, 10);
        print(" instanceof ");
        printExpr(tree.clazz, 11);
        close(prec, 10);
    }

    public void visitIndexed(Tree.Indexed tree) 
	{
        // The indexed part prints with context 15, so any lower-precedence expression there gets
        // parentheses.
        printExpr(tree.indexed, 15);
        print("[");
        printExpr(tree.index);
        print("]");
    }

    public void visitSelect(Tree.Select tree)
	{
		// The remote member of a remote-typed value prints as a cast of x.JRgetjrresref() to the
		// JR type. selectType 4 names the setter JRset_op_<name>_<sig>; 1, 2, 3 and 5 call the
		// getter JRget_op_<name>_<sig>(), and 1 also wraps it as new Cap_ext_(..., "void"). For
		// a.f with sig S and selectType 2 the output is a.JRget_op_f_S(); an empty qualifier
		// prints the name with no dot.
		if(tree.name.toString().equals("remote") && tree.sym.type.tag == 17) {
    		print("((" + ((Type.RemoteType)tree.sym.type).toJRString() + ")");
 	   	} 
        else if(tree.selectType == 1) 
        {
            print("new Cap_ext_(");
        }        
       	printExpr(tree.selected, 15);
        if(tree.name.toString().equals("remote")) {       
		   	print(".JRgetjrresref())");
		} 
        else if(tree.selectType == 4) 
        {
            print(".JRset_op_" + tree.name + "_" + tree.sig);
        }
        else if(tree.selectType == 1 || tree.selectType == 2 ||
				tree.selectType == 3 || tree.selectType == 5) 
        {
        	print(".JRget_op_" + tree.name + "_" + tree.sig);
        }
		else if(tree.selected.toString().compareTo("") == 0)
				print(tree.name);
		else
        		print("." + tree.name);	
		if(tree.name.toString().compareTo("currentVM") == 0)
        	print("()");

        if(tree.selectType == 1 || tree.selectType == 2 ||
		   tree.selectType == 3 || tree.selectType == 5) 
        {
    		print("()");
		}

        // The line comment after the type forces a newline, so the code that follows starts on the
        // next aligned line.
        if(tree.selectType == 1)
		{		
    		print(", \"void\")");
			print("// " + tree.type);
			println();
			align();
		}
    }

    public void visitIdent(Tree.Ident tree) 
	{
        // Traced for name f and sig S with no exception signature: idType 2 gives new
        // Cap_ext_(JRget_op_f_S()), or new Cap_ext_(op_f_S) when the op is local; an operation
        // symbol with idType 0 gives JRget_op_f_S(); idType 4 with a symbol that is not an
        // operation gives (S)S.getNoop().
        if(tree.idType == 2) 
            print("new ");
        if(tree.idType == 2 || tree.idType == 1) 
		{
            print("Cap_ext_");
            if(tree.type instanceof Type.OperationType && ((Type.OperationType)tree.type).thrown != null)
                print(Type.createJrExceptionSig(((Type.OperationType)tree.type).thrown));
        } 
		else if(tree.idType == 4)
			print("(" + tree.sig + ")" + tree.sig);
        
		if(tree.idType == 2){
            print("(");
		}  
		 else if(tree.idType == 2 || tree.idType == 1 || tree.idType == 4) { 
                print(".");
         }
			 if(tree.sym != null && (tree.sym.type.tag == 13 || 
									tree.idType == 2 || tree.idType == 3)) 
			{
				if (tree.opIsLocal == false)
					print("JRget_");
				print("op_");
			}
		
        if(tree.idType == 4)
		{    
            print("getNoop()");
		}		
        else 
		{
			print(tree.name);
		} 
		 
		if(tree.sym != null && (tree.sym.type.tag == 13 || tree.idType == 2 || tree.idType == 3)) {
            print("_" + tree.sig);
			if (tree.opIsLocal == false)
				print("()");
		}

		if(tree.idType == 2) {
            print(")");
		}
	}

    public void visitLiteral(Tree.Literal tree) 
	{
        switch (tree.typetag)
		{
        // Tags 5 and 6 get L and F suffixes, so the literal keeps its type when compiled again. A
        // char value is stored as a Number and quoted back into a character literal; a boolean
        // value is stored as the Number 1 or 0. The null literal has no value.
        case 4:
            print(tree.value.toString());
            break;
        case 5:
            print(tree.value + "L");
            break;
        case 6:
            print(tree.value + "F");
            break;
        case 7:
            print(tree.value.toString());
            break;
        case 8:
            print(((Number) tree.value).intValue() == 1 ? "true" : "false");
            break;
        case 2:
            print("'" +
                  Convert.quote(
                       String.valueOf(
                                (char)((Number) tree.value).intValue()))
                      + "'");
            break;
        default:
            print(tree.value == null ? "null" : "\"" + Convert.quote(tree.value.toString()) + "\"");
            break;
        }
    }

    public void visitTypeIdent(Tree.TypeIdent tree) 
	{
        // Unknown type tags print error rather than throwing.
        switch(tree.typetag)
		{
        case 1:
            print("byte");
            break;
        case 2:
            print("char");
            break;
        case 3:
            print("short");
            break;
        case 4:
            print("int");
            break;
        case 5:
            print("long");
            break;
        case 6:
            print("float");
            break;
        case 7:
            print("double");
            break;
        case 8:
            print("boolean");
            break;
        case 9:
            print("void");
            break;
        default:
            print("error");
            break;
        }
    }

public void visitTypeCap(Tree.TypeCap tree){
		// The thrown type trees' types form the exception signature. With opInit the output builds
		// a new capability over a new op, new Cap_ext_<sig>(new
		// Op_ext_<sig>.JRProxyOp(InOp_ext_impl.create(init))), with the init expression optional;
		// otherwise it is the type name Cap_ext_<sig> after a marker comment line.
		ListBuffer<Type> thrown = new ListBuffer<Type>();
		String valEx = "";

		if(tree.thrown != null)
		{
			for (Tree l : tree.thrown) {
				thrown.append(l.type);
			}
			valEx = Type.createJrExceptionSig(thrown.toList());
		}

		if(tree.opInit)
			print("new ");

		if(tree.opInit)
			print("Cap_ext_" + valEx);
		else
		{
			print("// NUMBER 8");
			println();
			align();
			print("Cap_ext_" + valEx);
		}

        if(tree.opInit){
            print("(new Op_ext_" + valEx + "." + "JR" + "ProxyOp(InOp_ext_impl.create(");
            if(tree.opInitExpr != null)
                printExpr(tree.opInitExpr);
			print(")))");
        }
	}

    public void visitTypeVm(Tree.TypeVm tree) 
	{
        print("edu.bramebex.jr.jrx.VM");
    }

	public void visitTypeRemote(Tree.TypeRemote tree)
    {
        // The stored class expression is printed through print, so its toString form is used, not
        // a visit.
        print(tree.clazzExpression);
    }

    public void visitTypeArray(Tree.TypeArray tree)
	{
        printBaseElementType(tree);
        printBrackets(tree);
    }

    /** Prints the inner element type of a nested array.
     */
    private void printBaseElementType(Tree.TypeArray tree) {
        // Type-argument wrappers are unwrapped through inner, and nested arrays are followed down
        // to the innermost non-array type, which alone is printed.
        Tree elemtype = tree.elemtype;
        while (elemtype instanceof Tree.TypeArgument)
            elemtype = ((Tree.TypeArgument) elemtype).inner;
        if (elemtype instanceof Tree.TypeArray)
            printBaseElementType((Tree.TypeArray)elemtype);
        else
            printExpr(elemtype);
    }

    /** Prints the type suffixes of a nested array.
     */
    private void printBrackets(Tree.TypeArray tree)
	{
        // One pair of brackets per nesting level: a two-level array type prints [][].
        for (;;)
		{
            Tree elemtype = tree.elemtype;
            print("[]");
            if (elemtype instanceof Tree.TypeArray)
                tree = (Tree.TypeArray) elemtype;
            else
                break;
        }
    }

    public void visitTypeApply(Tree.TypeApply tree) 
	{
        // Type arguments are joined by commas between angle brackets after the generic type.
        printExpr(tree.clazz);
        print("<");
        printExprs(tree.arguments);
        print(">");
    }

    public void visitTypeParameter(Tree.TypeParameter tree) 
	{
        // Several bounds are joined with an ampersand.
        print(tree.name);
        if (tree.bounds.nonEmpty())
		{
            print(" extends ");
            printExprs(tree.bounds, " & ");
        }
    }

    public void visitTypeArgument(Tree.TypeArgument tree) 
	{
        // The bound kind's string form comes first; the inner type follows unless the kind is
        // UNBOUND.
        print("" + tree.kind);
        if (tree.kind != BoundKind.UNBOUND)
		{
            printExpr(tree.inner);
        }
    }

    public void visitErroneous(Tree.Erroneous tree) {
        print("(ERROR)");
    }

    public void visitLetExpr(Tree.LetExpr tree) {
        // Uses the trees' own toString, not this printer, so the parts are not formatted by the
        // visit methods.
        print("(let " + tree.defs + " in " + tree.expr + ")");
    }

	public void visitModifiers(Tree.Modifiers tree) 
	{
        // Annotations come before the flag names.
        printAnnotations(tree.annotations);
		printFlags(tree.flags);
	}

	public void visitAnnotation(Tree.Annotation tree)
	{
		print("@");
		printExpr(tree.annotationType);
		print("(");
		printExprs(tree.args);
		print(")");
	}

	public void visitTree(Tree tree) {
        // Printed for any tree that reaches visitTree: the tree's toString inside a marker, then a
        // newline.
        print("(UNKNOWN: " + tree + ")");
        println();
    }

	public String printPrimitiveCast(String Tree)
	{
		// Returns a cast prefix only for the eight primitive type names; any other name gives an
		// empty string, so callers can always concatenate the result.
		if(Tree.equals("byte"))
			return "(byte)";
		if(Tree.equals("short"))
			return "(short)";
		if(Tree.equals("int"))
			return "(int)";
		if(Tree.equals("long"))
			return "(long)";
		if(Tree.equals("float"))
			return "(float)";
		if(Tree.equals("double"))
			return "(double)";
		if(Tree.equals("char"))
			return "(char)";
		if(Tree.equals("boolean"))
			return "(boolean)";
		return "";
	}

	public String getWrapperString(String Tree)
	{
		// Maps primitive names to wrapper class names and leaves unknown names unchanged. A name
		// starting with remote loses its first seven characters, the six letters of remote and the
		// one after them, and gets a JR prefix.
		if(Tree.equals("byte"))
			return "Byte";
		if(Tree.equals("short"))
			return "Short";
		if(Tree.equals("int"))
			return "Integer";
		if(Tree.equals("long"))
			return "Long";
		if(Tree.equals("float"))
			return "Float";
		if(Tree.equals("double"))
			return "Double";
		if(Tree.equals("char"))
			return "Character";
		if(Tree.equals("boolean"))
			return "Boolean";
		if(Tree.equals("javadotlangdotObject"))
			return "Object";
		if(Tree.startsWith("remote"))
			return "JR" + Tree.substring(7);
		return Tree;
	}

	public boolean isNumberPrim(String Tree)
	{
		// Only the six numeric primitives count; char and boolean are excluded, so callers read
		// them with a wrapper cast instead of through Number.
		if(Tree.equals("byte"))
			return true;
		if(Tree.equals("short"))
			return true;
		if(Tree.equals("int"))
			return true;
		if(Tree.equals("long"))
			return true;
		if(Tree.equals("float"))
			return true;
		if(Tree.equals("double"))
			return true;
		return false;
	}

    public String getPrimMethod(String Tree)
	{
		// Gives the unboxing method for a primitive name; other names come back unchanged.
		if(Tree.equals("byte"))
			return "byteValue";
		if(Tree.equals("short"))
			return "shortValue";
		if(Tree.equals("int"))
			return "intValue";
		if(Tree.equals("long"))
			return "longValue";
		if(Tree.equals("float"))
			return "floatValue";
		if(Tree.equals("double"))
			return "doubleValue";
		if(Tree.equals("char"))
			return "charValue";
		if(Tree.equals("boolean"))
			return "booleanValue";
		return Tree;
    }

	public boolean isPrimitiveWrapper(String Tree){
		// True only for the eight wrapper class names, compared exactly.
		if(Tree.equals("Byte"))
			return true;
		if(Tree.equals("Short"))
			return true;
		if(Tree.equals("Integer"))
			return true;
		if(Tree.equals("Long"))
			return true;
		if(Tree.equals("Float"))
			return true;
		if(Tree.equals("Double"))
			return true;
		if(Tree.equals("Character"))
			return true;
		if(Tree.equals("Boolean"))
			return true;
		return false;
	}
	
	public boolean hasCastProblem(String currentLevelType, String compareAgainstType){
		// True when the two names differ and both map to wrappers: int and long give true, as do
		// int and Integer; int and int give false, and so do int and java.lang.String because the
		// second has no wrapper.
		if(!currentLevelType.equals(compareAgainstType) && 
		   isPrimitiveWrapper(getWrapperString(currentLevelType)) && 
		   isPrimitiveWrapper(getWrapperString(compareAgainstType)))
		{
				return true;
		}
		return false;
	}
}
