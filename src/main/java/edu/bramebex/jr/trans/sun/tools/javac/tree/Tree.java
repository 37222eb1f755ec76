/*
 * Defines the node classes of the translator's syntax tree, one static subclass of Tree per
 * construct, each of which passes its own fixed tag to the shared constructor. Unary, Binary and
 * Assignop instead pass on a tag chosen by the caller. Traversal is double dispatch: a node's
 * accept calls the one Visitor method named after its class, and every default Visitor method
 * forwards to visitTree, which does nothing, so a visitor overrides only the kinds it handles. All
 * fields are public and mutable. Anything a constructor does not take stays at its Java default
 * (null, 0 or false) until a later phase sets it, and Pretty reads those fields when printing.
 */
package edu.bramebex.jr.trans.sun.tools.javac.tree;

import edu.bramebex.jr.trans.sun.tools.javac.code.BoundKind;
import edu.bramebex.jr.trans.sun.tools.javac.code.Symbol;
import edu.bramebex.jr.trans.sun.tools.javac.code.Type;
import edu.bramebex.jr.trans.sun.tools.javac.util.List;
import edu.bramebex.jr.trans.sun.tools.javac.util.Name;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

/**
 * A node of the translator's tree. tag tells the kind of node; Unary, Binary and Assignop take
 * the operator's tag (68 to 112, see Pretty.operatorName). Constructors take a node's children;
 * symbols, types and the numbers and flags the translator's phases work out are set on the
 * fields afterwards.
 */
public abstract class Tree {

    /**
     * Fixed per class by the constructor call, so code can test a node's kind with an int compare.
     * CoArm, CoSend and CoCall all carry 43, so the tag alone cannot tell them apart; use the
     * class or accept for that.
     */
    public int tag;

    /** The type of the tree, once known. */
    public Type type;

    /**
     * Protected, so only the node classes below create trees. The tag is stored once here and
     * nothing in this file changes it afterwards.
     */
    protected Tree(int tag) {
        this.tag = tag;
    }

    /**
     * Each subclass implements this with a single call to its own visitXxx, which is how a Visitor
     * reaches the method for the node's exact class without casts.
     */
    public abstract void accept(Visitor v);

    /** The tree as source text, printed by Pretty. */
    public String toString() {
        // A new StringWriter and Pretty are made on each call, so repeated toString calls print
        // the whole subtree again each time.
        StringWriter s = new StringWriter();
        // Every node is printed through printExpr, statements and declarations included, so what
        // comes out depends on how Pretty treats that node when asked for an expression.
        new Pretty(new PrintWriter(s), false).printExpr(this);
        return s.toString();
    }

    /** An expression, or a type tree used where an expression may stand. */
    public static abstract class Expression extends Tree {
        /**
         * Only passes the tag through; Expression adds no fields, it only marks which nodes may
         * stand where an expression is expected.
         */
        protected Expression(int tag) {
            super(tag);
        }
    }

    /** What a for loop's init and step hold: a variable declaration or an expression statement. */
    public static abstract class ExpressionStatement extends Expression {
        /**
         * VarDef and Exec are the two subclasses, which is what lets ForLoop's init and step lists
         * hold both declarations and expression statements in one list type.
         */
        protected ExpressionStatement(int tag) {
            super(tag);
        }
    }

    /**
     * The root of a compilation unit, tag 1: the package name tree and the top-level definitions
     * in source order.
     */
    public static class TopLevel extends Tree {
        public Tree pid;
        public List<Tree> defs;
        /**
         * Not set by the constructor, so it stays null until a phase fills it; a lookup then finds
         * the doc comment text for a given definition tree.
         */
        public Map<Tree, String> docComments;
        public TopLevel(Tree pid, List<Tree> defs) {
            super(1);
            this.pid = pid;
            this.defs = defs;
        }
        public void accept(Visitor v) { v.visitTopLevel(this); }
    }

    /** Text the translator inserts as it is. */
    public static class Fake extends Tree {
        /**
         * Carries no tree of its own, so visitors that walk children find nothing to descend into
         * here.
         */
        public String content;
        public Fake(String content) {
            super(2);
            this.content = content;
        }
        public void accept(Visitor v) { v.visitFake(this); }
    }

    public static class Import extends Tree {
        public Tree qualid;
        /**
         * True for a static import; the qualified name in qualid is kept as a tree, not as a
         * string.
         */
        public boolean staticImport;
        public Import(Tree qualid, boolean staticImport) {
            super(3);
            this.qualid = qualid;
            this.staticImport = staticImport;
        }
        public void accept(Visitor v) { v.visitImport(this); }
    }

    /**
     * Tag 4. typarams, extending and implementing come straight from the constructor; the class
     * body is the defs list.
     */
    public static class ClassDef extends Tree {
        public Modifiers mods;
        public Name name;
        public List<TypeParameter> typarams;
        public Tree extending;
        public List<Expression> implementing;
        public List<Tree> defs;
        /** Set when the class handles exceptions of invocations, so it implements RemoteHandler. */
        public boolean hasHandlers;
        public ClassDef(Modifiers mods, Name name, List<TypeParameter> typarams, Tree extending,
                        List<Expression> implementing, List<Tree> defs) {
            super(4);
            this.mods = mods;
            this.name = name;
            this.typarams = typarams;
            this.extending = extending;
            this.implementing = implementing;
            this.defs = defs;
        }
        public void accept(Visitor v) { v.visitClassDef(this); }
    }

    /**
     * Tag 5. restype is a tree, unlike OperationDef, which has no restype field; an operation's
     * result type is found elsewhere.
     */
    public static class MethodDef extends Tree {
        public Modifiers mods;
        public Name name;
        public Tree restype;
        public List<TypeParameter> typarams;
        public List<VarDef> params;
        public List<Expression> thrown;
        public Block body;
        /**
         * The constructor sets none of sym, sig, ret or retString, so they are null until the
         * translator's phases fill them in.
         */
        public Symbol.MethodSymbol sym;
        /** The op's signature, its return type, and its return type as printed in a Cap_ext. */
        public String sig, ret, retString;
        public MethodDef(Modifiers mods, Name name, Tree restype, List<TypeParameter> typarams,
                         List<VarDef> params, List<Expression> thrown, Block body) {
            super(5);
            this.mods = mods;
            this.name = name;
            this.restype = restype;
            this.typarams = typarams;
            this.params = params;
            this.thrown = thrown;
            this.body = body;
        }
        public void accept(Visitor v) { v.visitMethodDef(this); }
    }

    /** An op declaration; init is the number of messages an input op starts with. */
    public static class OperationDef extends Tree {
        public Modifiers mods;
        public Name name;
        public List<TypeParameter> typarams;
        public List<VarDef> params;
        public List<Expression> thrown;
        public Block body;
        public Tree init;
        public Symbol.MethodSymbol sym;
        /**
         * Same role as the fields of the same names in MethodDef, and likewise null until set
         * after construction.
         */
        public String sig, ret, retString;
        public OperationDef(Modifiers mods, Name name, List<TypeParameter> typarams,
                            List<VarDef> params, List<Expression> thrown, Block body, Tree init) {
            super(6);
            this.mods = mods;
            this.name = name;
            this.typarams = typarams;
            this.params = params;
            this.thrown = thrown;
            this.body = body;
            this.init = init;
        }
        public void accept(Visitor v) { v.visitOperationDef(this); }
    }

    /**
     * Tag 7. Holds only the OperationDef it is declared through, so a semaphore's name, parameters
     * and initial count all live on opDecl.
     */
    public static class SemaphoreDef extends Tree {
        public OperationDef opDecl;
        public SemaphoreDef(OperationDef opDecl) {
            super(7);
            this.opDecl = opDecl;
        }
        public void accept(Visitor v) { v.visitSemaphoreDef(this); }
    }

    /** A process: the op that starts it, the method holding its body, and its quantifiers. */
    public static class ProcessDef extends Tree {
        /**
         * The process is reached through three trees at once: the op declaration, the method body
         * that runs it, and the list of quantifiers.
         */
        public OperationDef opDecl;
        public MethodDef opMethBody;
        public List<Quantifier> quant;
        /**
         * Null until set; the symbol type here is ProcessSymbol, not the MethodSymbol used by ops.
         */
        public Symbol.ProcessSymbol sym;
        public String sig;
        public ProcessDef(OperationDef opDecl, MethodDef opMethBody, List<Quantifier> quant) {
            super(8);
            this.opDecl = opDecl;
            this.opMethBody = opMethBody;
            this.quant = quant;
        }
        public void accept(Visitor v) { v.visitProcessDef(this); }
    }

    /** (init; cond; step) or, with foreach, (init : expr); suchthat filters the values. */
    public static class Quantifier extends Tree {
        /**
         * Which fields matter depends on foreach: false uses init, cond and step like a for
         * header; true uses expr as in (init : expr). suchthat may be set in either form.
         */
        public List<Expression> init;
        public Tree cond;
        public List<Expression> step;
        public boolean foreach;
        public Tree expr;
        public Tree suchthat;
        public Quantifier(List<Expression> init, Tree cond, List<Expression> step,
                          boolean foreach, Tree expr, Tree suchthat) {
            super(9);
            this.init = init;
            this.cond = cond;
            this.step = step;
            this.foreach = foreach;
            this.expr = expr;
            this.suchthat = suchthat;
        }
        public void accept(Visitor v) { v.visitQuantifier(this); }
    }

    /**
     * Tag 10. Extends ExpressionStatement so it can appear in a ForLoop's init list; vartype and
     * init are trees, init being the initializer expression.
     */
    public static class VarDef extends ExpressionStatement {
        public Modifiers mods;
        public Name name;
        public Tree vartype;
        public Tree init;
        public Symbol.VarSymbol sym;
        /** Set when the variable holds a vm, so its type is printed with JR in front. */
        public boolean isPvm;
        public VarDef(Modifiers mods, Name name, Tree vartype, Tree init) {
            super(10);
            this.mods = mods;
            this.name = name;
            this.vartype = vartype;
            this.init = init;
        }
        public void accept(Visitor v) { v.visitVarDef(this); }
    }

    /**
     * Tag 11, an empty statement with no fields.
     */
    public static class Skip extends Tree {
        public Skip() {
            super(11);
        }
        public void accept(Visitor v) { v.visitSkip(this); }
    }

    public static class Block extends Tree {
        /**
         * Modifier bits for the block, stored as given; stats keeps the statements in order.
         */
        public long flags;
        public List<Tree> stats;
        public Block(long flags, List<Tree> stats) {
            super(12);
            this.flags = flags;
            this.stats = stats;
        }
        public void accept(Visitor v) { v.visitBlock(this); }
    }

    /** labelled is set when the loop has a label of its own; else it prints as JRLoop<n>. */
    public static class DoLoop extends Tree {
        public Tree body;
        public Tree cond;
        /**
         * labelled and myLoopLabelNumber are left false and 0 by the constructor; a phase must
         * assign them. The same pair appears on WhileLoop, ForLoop and ForeachLoop.
         */
        public boolean labelled;
        public int myLoopLabelNumber;
        /**
         * Note the order: body before cond, matching do body while (cond), whereas WhileLoop takes
         * cond first.
         */
        public DoLoop(Tree body, Tree cond) {
            super(13);
            this.body = body;
            this.cond = cond;
        }
        public void accept(Visitor v) { v.visitDoLoop(this); }
    }

    public static class WhileLoop extends Tree {
        public Tree cond;
        public Tree body;
        public boolean labelled;
        public int myLoopLabelNumber;
        public WhileLoop(Tree cond, Tree body) {
            super(14);
            this.cond = cond;
            this.body = body;
        }
        public void accept(Visitor v) { v.visitWhileLoop(this); }
    }

    /**
     * Tag 15. init and step are lists of ExpressionStatement, so each entry is either a VarDef or
     * an Exec.
     */
    public static class ForLoop extends Tree {
        public List<ExpressionStatement> init;
        public Tree cond;
        public List<ExpressionStatement> step;
        public Tree body;
        public boolean labelled;
        public int myLoopLabelNumber;
        public ForLoop(List<ExpressionStatement> init, Tree cond, List<ExpressionStatement> step,
                       Tree body) {
            super(15);
            this.init = init;
            this.cond = cond;
            this.step = step;
            this.body = body;
        }
        public void accept(Visitor v) { v.visitForLoop(this); }
    }

    /**
     * Tag 16. var is the loop variable's declaration and expr the value iterated over.
     */
    public static class ForeachLoop extends Tree {
        public VarDef var;
        public Tree expr;
        public Tree body;
        public boolean labelled;
        public int myLoopLabelNumber;
        public ForeachLoop(VarDef var, Tree expr, Tree body) {
            super(16);
            this.var = var;
            this.expr = expr;
            this.body = body;
        }
        public void accept(Visitor v) { v.visitForeachLoop(this); }
    }

    /**
     * Tag 17, a labelled statement; loops it wraps keep their own labelled flag as well.
     */
    public static class Labelled extends Tree {
        public Name label;
        public Tree body;
        public Labelled(Name label, Tree body) {
            super(17);
            this.label = label;
            this.body = body;
        }
        public void accept(Visitor v) { v.visitLabelled(this); }
    }

    /**
     * Tag 18. cases is a list of Case nodes in source order.
     */
    public static class Switch extends Tree {
        public Tree selector;
        public List<Case> cases;
        public Switch(Tree selector, List<Case> cases) {
            super(18);
            this.selector = selector;
            this.cases = cases;
        }
        public void accept(Visitor v) { v.visitSwitch(this); }
    }

    /** A case; pat is null for default. */
    public static class Case extends Tree {
        /**
         * A null pat marks the default case, so code walking cases must test for null before
         * printing or visiting it.
         */
        public Tree pat;
        public List<Tree> stats;
        public Case(Tree pat, List<Tree> stats) {
            super(19);
            this.pat = pat;
            this.stats = stats;
        }
        public void accept(Visitor v) { v.visitCase(this); }
    }

    /**
     * Tag 20. lock is the expression locked on, body the guarded statement.
     */
    public static class Synchronized extends Tree {
        public Tree lock;
        public Tree body;
        public Synchronized(Tree lock, Tree body) {
            super(20);
            this.lock = lock;
            this.body = body;
        }
        public void accept(Visitor v) { v.visitSynchronized(this); }
    }

    /**
     * Tag 21. body and finalizer are typed Block, not Tree, and catchers holds the Catch clauses
     * in order.
     */
    public static class Try extends Tree {
        public Block body;
        public List<Catch> catchers;
        public Block finalizer;
        public Try(Block body, List<Catch> catchers, Block finalizer) {
            super(21);
            this.body = body;
            this.catchers = catchers;
            this.finalizer = finalizer;
        }
        public void accept(Visitor v) { v.visitTry(this); }
    }

    /**
     * Tag 22. The caught exception is declared as a VarDef in param.
     */
    public static class Catch extends Tree {
        public VarDef param;
        public Block body;
        public Catch(VarDef param, Block body) {
            super(22);
            this.param = param;
            this.body = body;
        }
        public void accept(Visitor v) { v.visitCatch(this); }
    }

    /**
     * Tag 23, the ?: operator. It is an Expression, whereas If below is a plain Tree and cannot
     * stand where an expression is expected.
     */
    public static class Conditional extends Expression {
        public Tree cond;
        public Tree truepart;
        public Tree falsepart;
        public Conditional(Tree cond, Tree truepart, Tree falsepart) {
            super(23);
            this.cond = cond;
            this.truepart = truepart;
            this.falsepart = falsepart;
        }
        public void accept(Visitor v) { v.visitConditional(this); }
    }

    /**
     * Tag 24, the statement form with thenpart and elsepart.
     */
    public static class If extends Tree {
        public Tree cond;
        public Tree thenpart;
        public Tree elsepart;
        public If(Tree cond, Tree thenpart, Tree elsepart) {
            super(24);
            this.cond = cond;
            this.thenpart = thenpart;
            this.elsepart = elsepart;
        }
        public void accept(Visitor v) { v.visitIf(this); }
    }

    /** An expression statement. */
    public static class Exec extends ExpressionStatement {
        /**
         * Tag 25. The statement's expression is kept in expr; Exec itself is an
         * ExpressionStatement so it may appear in a for header.
         */
        public Tree expr;
        public Exec(Tree expr) {
            super(25);
            this.expr = expr;
        }
        public void accept(Visitor v) { v.visitExec(this); }
    }

    /** target is the loop left; inside an inni the pending invocation gets a reply first. */
    public static class Break extends Tree {
        public Name label;
        /**
         * target, insideInni and inStmtNum are set by later phases; target is null and inStmtNum 0
         * until then. Continue below carries the same four fields.
         */
        public Tree target;
        public boolean insideInni;
        public int inStmtNum;
        public Break(Name label) {
            super(26);
            this.label = label;
        }
        public void accept(Visitor v) { v.visitBreak(this); }
    }

    /**
     * Tag 27, mirroring Break field for field.
     */
    public static class Continue extends Tree {
        public Name label;
        public Tree target;
        public boolean insideInni;
        public int inStmtNum;
        public Continue(Name label) {
            super(27);
            this.label = label;
        }
        public void accept(Visitor v) { v.visitContinue(this); }
    }

    /** statType 0 is a plain return; 1, 2 (inside an inni) and 3 reply to the invoker. */
    public static class Return extends Tree {
        /**
         * expr may hold the returned value; statType, inStmtNum, retType and isArtificial are all
         * left at their defaults by the constructor, so a new Return starts as statType 0, a plain
         * return.
         */
        public Tree expr;
        public int statType;
        public int inStmtNum;
        public Type retType;
        public boolean isArtificial;
        public Return(Tree expr) {
            super(28);
            this.expr = expr;
        }
        public void accept(Visitor v) { v.visitReturn(this); }
    }

    /**
     * Tag 29, the throw statement.
     */
    public static class Throw extends Tree {
        public Tree expr;
        public Throw(Tree expr) {
            super(29);
            this.expr = expr;
        }
        public void accept(Visitor v) { v.visitThrow(this); }
    }

    /**
     * Tag 30. cond is the asserted condition and detail the message expression.
     */
    public static class Assert extends Tree {
        public Tree cond;
        public Tree detail;
        public Assert(Tree cond, Tree detail) {
            super(30);
            this.cond = cond;
            this.detail = detail;
        }
        public void accept(Visitor v) { v.visitAssert(this); }
    }

    /** A call statement. */
    public static class JRCall extends Tree {
        /**
         * Tag 31. The invocation being called is held in expr.
         */
        public Tree expr;
        public JRCall(Tree expr) {
            super(31);
            this.expr = expr;
        }
        public void accept(Visitor v) { v.visitJRCall(this); }
    }

    /** A send statement. */
    public static class Send extends Tree {
        /**
         * Tag 32, same shape as JRCall: one expression, the invocation being sent.
         */
        public Tree expr;
        public Send(Tree expr) {
            super(32);
            this.expr = expr;
        }
        public void accept(Visitor v) { v.visitSend(this); }
    }

    /**
     * Tag 33. Besides the invocation in expr it keeps handlerExpr and the insideInni and inStmtNum
     * pair that Break, Continue and Reply also carry.
     */
    public static class Forward extends Tree {
        public Tree expr;
        public Tree handlerExpr;
        public boolean insideInni;
        public int inStmtNum;
        public Forward(Tree expr, Tree handlerExpr) {
            super(33);
            this.expr = expr;
            this.handlerExpr = handlerExpr;
        }
        public void accept(Visitor v) { v.visitForward(this); }
    }

    /**
     * Tag 34. Like Forward, plus retType, which a phase sets to the type of the value replied.
     */
    public static class Reply extends Tree {
        public Tree expr;
        public Tree handlerExpr;
        public boolean insideInni;
        public int inStmtNum;
        public Type retType;
        public Reply(Tree expr, Tree handlerExpr) {
            super(34);
            this.expr = expr;
            this.handlerExpr = handlerExpr;
        }
        public void accept(Visitor v) { v.visitReply(this); }
    }

    /** P on a semaphore. */
    public static class SemP extends Tree {
        /**
         * Tag 35. Unlike SemV it has sig and retType, both filled in after construction.
         */
        public Tree expr;
        public String sig;
        public Type retType;
        public SemP(Tree expr) {
            super(35);
            this.expr = expr;
        }
        public void accept(Visitor v) { v.visitSemP(this); }
    }

    /** V on a semaphore. */
    public static class SemV extends Tree {
        /**
         * Tag 36, holding only the semaphore expression.
         */
        public Tree expr;
        public SemV(Tree expr) {
            super(36);
            this.expr = expr;
        }
        public void accept(Visitor v) { v.visitSemV(this); }
    }

    /** A receive statement; expr is the receive Apply, which opens what this closes. */
    public static class Receive extends Tree {
        /**
         * Tag 37. retType is not set by the constructor and stays null until a phase assigns it.
         */
        public Tree expr;
        public Type retType;
        public Receive(Tree expr) {
            super(37);
            this.expr = expr;
        }
        public void accept(Visitor v) { v.visitReceive(this); }
    }

    /** An inni statement with its arms, its elseafter arm and its else statement. */
    public static class Inni extends Tree {
        /**
         * arms is typed List of InniArm, but elseafterArm is a plain Tree; elseStmt holds the else
         * branch.
         */
        public List<InniArm> arms;
        public Tree elseafterArm;
        public Tree elseStmt;
        /** The selection method or op of an inni with interentry selection. */
        public Tree overselect;
        /**
         * inStmtNum and coStmtNum are numbers the translator assigns; both start at 0, and the
         * boolean flags below start false.
         */
        public int inStmtNum;
        public int coStmtNum;
        public boolean hasQuantifier;
        public boolean interentry;
        /** Set for the inni a co statement is translated into. */
        public boolean isArtificial;
        public boolean selectIsMethod;
        public Inni(List<InniArm> arms, Tree elseafterArm, Tree elseStmt, Tree overselect) {
            super(38);
            this.arms = arms;
            this.elseafterArm = elseafterArm;
            this.elseStmt = elseStmt;
            this.overselect = overselect;
        }
        public void accept(Visitor v) { v.visitInni(this); }
    }

    /**
     * An inni arm: quantifiers, the op (expr, whose symbol is sym), its parameters, the
     * such-that and by clauses and the body. lhs is the variable a co arm's result goes to;
     * elseafterExpr is the timeout of an elseafter arm.
     */
    public static class InniArm extends Tree {
        /**
         * Tag 39. The constructor sets the eight trees in the order listed; every field after
         * elseafterExpr is left at its default for the phases to fill.
         */
        public List<Quantifier> quant;
        public Tree expr;
        public List<VarDef> params;
        public Tree stExpr;
        public Tree byExpr;
        public Tree body;
        public Tree lhs;
        public Tree elseafterExpr;
        /**
         * sym is a plain Symbol, not a MethodSymbol, so code expecting an op's flags must check
         * its kind before casting.
         */
        public Symbol sym;
        public String sig;
        public Type lhs_type;
        public int inStmtNum;
        public int coStmtNum;
        public int inArmNum;
        public boolean isArtificial;
        /**
         * The flags from interentry on start false; rethrow_exception, rethrow_runtime_exception
         * and addSendAtEnd are set only by later phases.
         */
        public boolean interentry;
        public boolean rethrow_exception;
        public boolean rethrow_runtime_exception;
        public boolean addSendAtEnd;
        public InniArm(List<Quantifier> quant, Tree expr, List<VarDef> params, Tree stExpr,
                       Tree byExpr, Tree body, Tree lhs, Tree elseafterExpr) {
            super(39);
            this.quant = quant;
            this.expr = expr;
            this.params = params;
            this.stExpr = stExpr;
            this.byExpr = byExpr;
            this.body = body;
            this.lhs = lhs;
            this.elseafterExpr = elseafterExpr;
        }
        public void accept(Visitor v) { v.visitInniArm(this); }
    }

    /** A view statement: the invocation viewed, its arms and the else statement. */
    public static class View extends Tree {
        /**
         * Tag 40. expr is the invocation being viewed; each ViewArm in arms matches it by its
         * parameter list.
         */
        public Tree expr;
        public List<ViewArm> arms;
        public Tree elseStmt;
        public View(Tree expr, List<ViewArm> arms, Tree elseStmt) {
            super(40);
            this.expr = expr;
            this.arms = arms;
            this.elseStmt = elseStmt;
        }
        public void accept(Visitor v) { v.visitView(this); }
    }

    /**
     * Tag 41. params declares the values bound when the arm is chosen; body runs then.
     */
    public static class ViewArm extends Tree {
        public List<VarDef> params;
        public Tree body;
        public ViewArm(List<VarDef> params, Tree body) {
            super(41);
            this.params = params;
            this.body = body;
        }
        public void accept(Visitor v) { v.visitViewArm(this); }
    }

    /** A co statement: its arms, and the inni that collects their replies. */
    public static class Co extends Tree {
        /**
         * Tag 42. inStmt holds the inni that collects the arms' replies; coStmtNum,
         * myLoopLabelNumber and hasQuantifier start at 0 and false.
         */
        public List<CoArm> arms;
        public Tree inStmt;
        public int coStmtNum;
        public int myLoopLabelNumber;
        public boolean hasQuantifier;
        public Co(List<CoArm> arms, Tree inStmt) {
            super(42);
            this.arms = arms;
            this.inStmt = inStmt;
        }
        public void accept(Visitor v) { v.visitCo(this); }
    }

    /**
     * Tag 43. coStmtNum and coArmNum are assigned after construction, both starting at 0.
     */
    public static class CoArm extends Tree {
        public List<Quantifier> quant;
        public Tree expr;
        public int coStmtNum;
        public int coArmNum;
        public CoArm(List<Quantifier> quant, Tree expr) {
            super(43);
            this.quant = quant;
            this.expr = expr;
        }
        public void accept(Visitor v) { v.visitCoArm(this); }
    }

    /** A co arm that sends. */
    public static class CoSend extends CoArm {
        /**
         * Inherits tag 43 from CoArm; only its class and its accept, which calls visitCoSend, set
         * it apart from a plain CoArm or a CoCall.
         */
        public CoSend(List<Quantifier> quant, Tree expr) {
            super(quant, expr);
        }
        public void accept(Visitor v) { v.visitCoSend(this); }
    }

    /** A co arm that calls. */
    public static class CoCall extends CoArm {
        /**
         * Also tag 43, told apart only by class and by accept calling visitCoCall.
         */
        public CoCall(List<Quantifier> quant, Tree expr) {
            super(quant, expr);
        }
        public void accept(Visitor v) { v.visitCoCall(this); }
    }

    /**
     * A method call, or an op invocation: statType 0 a plain call, 1 call, 2 send, 3 receive,
     * 4 forward, 5 cocall, 6 cosend.
     */
    public static class Apply extends Expression {
        /**
         * Tag 45. typeargs, meth and args describe the call; handlerExpr comes from the
         * constructor too.
         */
        public List<Expression> typeargs;
        public Tree meth;
        public List<Expression> args;
        public Tree handlerExpr;
        /**
         * statType starts at 0, so an Apply is a plain call until a phase sets one of the
         * invocation kinds listed above.
         */
        public int statType;
        public String sig;
        public boolean insideInni;
        public int inStmtNum;
        public int coStmtNum;
        public Type varargsElement;
        public Apply(List<Expression> typeargs, Tree meth, List<Expression> args, Tree handlerExpr) {
            super(45);
            this.typeargs = typeargs;
            this.meth = meth;
            this.args = args;
            this.handlerExpr = handlerExpr;
        }
        public void accept(Visitor v) { v.visitApply(this); }
    }

    /**
     * new of a class; of a vm (isVm) or a remote object (isRemote), on the vm vmHost names. pt is
     * the type expected where the expression stands.
     */
    public static class NewClass extends Expression {
        /**
         * Tag 46. encl, typeargs, clazz, args, def and vmHost come from the constructor; def holds
         * the body of an anonymous class.
         */
        public Tree encl;
        public List<Expression> typeargs;
        public Tree clazz;
        public List<Expression> args;
        public ClassDef def;
        public Tree vmHost;
        /**
         * isVm, isRemote, pt and argsType are set afterwards; until then a NewClass is an ordinary
         * new, with false flags and null pt and argsType.
         */
        public boolean isVm;
        public boolean isRemote;
        public Type pt;
        public List<Type> argsType;
        public NewClass(Tree encl, List<Expression> typeargs, Tree clazz, List<Expression> args,
                        ClassDef def, Tree vmHost) {
            super(46);
            this.encl = encl;
            this.typeargs = typeargs;
            this.clazz = clazz;
            this.args = args;
            this.def = def;
            this.vmHost = vmHost;
        }
        public void accept(Visitor v) { v.visitNewClass(this); }
    }

    /**
     * Tag 47. dims holds the dimension expressions and elems the initializer elements.
     */
    public static class NewArray extends Expression {
        public Tree elemtype;
        public List<Expression> dims;
        public List<Expression> elems;
        public NewArray(Tree elemtype, List<Expression> dims, List<Expression> elems) {
            super(47);
            this.elemtype = elemtype;
            this.dims = dims;
            this.elems = elems;
        }
        public void accept(Visitor v) { v.visitNewArray(this); }
    }

    /**
     * Tag 48. Keeping the parentheses as a node lets the printed text keep the source's
     * parentheses.
     */
    public static class Parens extends Expression {
        public Tree expr;
        public Parens(Tree expr) {
            super(48);
            this.expr = expr;
        }
        public void accept(Visitor v) { v.visitParens(this); }
    }

    /** assignType 1 calls the setter lhs names with rhs. */
    public static class Assign extends Expression {
        public Tree lhs;
        public Tree rhs;
        /**
         * Left at 0 by the constructor, so an Assign is an ordinary assignment unless a phase sets
         * it to 1.
         */
        public int assignType;
        public Assign(Tree lhs, Tree rhs) {
            super(49);
            this.lhs = lhs;
            this.rhs = rhs;
        }
        public void accept(Visitor v) { v.visitAssign(this); }
    }

    /**
     * Takes its tag from the caller, so the tag here names the compound operator rather than a
     * node kind.
     */
    public static class Assignop extends Expression {
        public Tree lhs;
        public Tree rhs;
        public Assignop(int tag, Tree lhs, Tree rhs) {
            super(tag);
            this.lhs = lhs;
            this.rhs = rhs;
        }
        public void accept(Visitor v) { v.visitAssignop(this); }
    }

    /**
     * Like Assignop, the tag is the operator's; arg is the single operand.
     */
    public static class Unary extends Expression {
        public Tree arg;
        public Unary(int tag, Tree arg) {
            super(tag);
            this.arg = arg;
        }
        public void accept(Visitor v) { v.visitUnary(this); }
    }

    /** capCom 1 to 3 compare capabilities instead of references. */
    public static class Binary extends Expression {
        public Tree lhs;
        public Tree rhs;
        /**
         * capCom starts at 0, which lies outside the 1 to 3 range above, so a new Binary compares
         * in the usual way.
         */
        public int capCom;
        public Binary(int tag, Tree lhs, Tree rhs) {
            super(tag);
            this.lhs = lhs;
            this.rhs = rhs;
        }
        public void accept(Visitor v) { v.visitBinary(this); }
    }

    /**
     * Tag 50. The constructor takes clazz before expr, the reverse of TypeTest below; capCast and
     * vmCast start false.
     */
    public static class TypeCast extends Expression {
        public Tree clazz;
        public Tree expr;
        public boolean capCast;
        public boolean vmCast;
        public TypeCast(Tree clazz, Tree expr) {
            super(50);
            this.clazz = clazz;
            this.expr = expr;
        }
        public void accept(Visitor v) { v.visitTypeCast(this); }
    }

    /**
     * Tag 51, the instanceof test. Note its constructor takes expr first, then clazz.
     */
    public static class TypeTest extends Expression {
        public Tree expr;
        public Tree clazz;
        public TypeTest(Tree expr, Tree clazz) {
            super(51);
            this.expr = expr;
            this.clazz = clazz;
        }
        public void accept(Visitor v) { v.visitTypeTest(this); }
    }

    /**
     * Tag 52. indexed is the array expression and index the subscript.
     */
    public static class Indexed extends Expression {
        public Tree indexed;
        public Tree index;
        public Indexed(Tree indexed, Tree index) {
            super(52);
            this.indexed = indexed;
            this.index = index;
        }
        public void accept(Visitor v) { v.visitIndexed(this); }
    }

    /** selectType 1 to 5 name an op of the selected object through its accessors. */
    public static class Select extends Expression {
        /**
         * Tag 53. sym, selectType and sig are filled in by later phases; selectType 0 is an
         * ordinary field or method select.
         */
        public Tree selected;
        public Name name;
        public Symbol sym;
        public int selectType;
        public String sig;
        public Select(Tree selected, Name name) {
            super(53);
            this.selected = selected;
            this.name = name;
        }
        public void accept(Visitor v) { v.visitSelect(this); }
    }

    /** idType 1 to 4 name an op or a capability for it. */
    public static class Ident extends Expression {
        /**
         * Tag 54. sym and sig are null and idType 0 until set; opIsLocal starts false.
         */
        public Name name;
        public Symbol sym;
        public int idType;
        public String sig;
        public boolean opIsLocal;
        public Ident(Name name) {
            super(54);
            this.name = name;
        }
        public void accept(Visitor v) { v.visitIdent(this); }
    }

    /** A literal; typetag as in Type. */
    public static class Literal extends Expression {
        /**
         * Uses Type's numbering, not Tree tags, and value holds the literal's value as an Object.
         */
        public int typetag;
        public Object value;
        public Literal(int typetag, Object value) {
            super(55);
            this.typetag = typetag;
            this.value = value;
        }
        public void accept(Visitor v) { v.visitLiteral(this); }
    }

    /** A primitive type; typetag as in Type. */
    public static class TypeIdent extends Expression {
        /**
         * Also Type's numbering; by Type's table, TypeIdent(4) is int and TypeIdent(9) is void.
         */
        public int typetag;
        public TypeIdent(int typetag) {
            super(56);
            this.typetag = typetag;
        }
        public void accept(Visitor v) { v.visitTypeIdent(this); }
    }

    /** A capability type; with opInit, the creation of a new op wrapped in a capability. */
    public static class TypeCap extends Expression {
        public List<Expression> thrown;
        public Tree opInitExpr;
        /**
         * The constructor takes opInitExpr but does not set opInit, so opInit stays false until a
         * phase sets it.
         */
        public boolean opInit;
        public TypeCap(List<Expression> thrown, Tree opInitExpr) {
            super(57);
            this.thrown = thrown;
            this.opInitExpr = opInitExpr;
        }
        public void accept(Visitor v) { v.visitTypeCap(this); }
    }

    /** A remote type: the class, and the expression it prints as. */
    public static class TypeRemote extends Expression {
        /**
         * Tag 58. Both trees are kept: clazz for the class itself and clazzExpression for what
         * gets printed.
         */
        public Tree clazz;
        public Tree clazzExpression;
        public TypeRemote(Tree clazz, Tree clazzExpression) {
            super(58);
            this.clazz = clazz;
            this.clazzExpression = clazzExpression;
        }
        public void accept(Visitor v) { v.visitTypeRemote(this); }
    }

    /** The vm type. */
    public static class TypeVm extends Expression {
        /**
         * Tag 59, with no fields: the vm type needs nothing beyond its kind.
         */
        public TypeVm() {
            super(59);
        }
        public void accept(Visitor v) { v.visitTypeVm(this); }
    }

    /**
     * Tag 60. Nested arrays are TypeArray trees inside elemtype, one per dimension.
     */
    public static class TypeArray extends Expression {
        public Tree elemtype;
        public TypeArray(Tree elemtype) {
            super(60);
            this.elemtype = elemtype;
        }
        public void accept(Visitor v) { v.visitTypeArray(this); }
    }

    /**
     * Tag 61, a generic type: clazz is the class and arguments its type arguments.
     */
    public static class TypeApply extends Expression {
        public Tree clazz;
        public List<Expression> arguments;
        public TypeApply(Tree clazz, List<Expression> arguments) {
            super(61);
            this.clazz = clazz;
            this.arguments = arguments;
        }
        public void accept(Visitor v) { v.visitTypeApply(this); }
    }

    /**
     * Tag 62. bounds lists the bounds of one type parameter.
     */
    public static class TypeParameter extends Tree {
        public Name name;
        public List<Expression> bounds;
        public TypeParameter(Name name, List<Expression> bounds) {
            super(62);
            this.name = name;
            this.bounds = bounds;
        }
        public void accept(Visitor v) { v.visitTypeParameter(this); }
    }

    /**
     * Tag 63. kind is a BoundKind whose toString gives the text printed before inner, "? extends
     * ", "? super " or "?".
     */
    public static class TypeArgument extends Expression {
        public BoundKind kind;
        public Tree inner;
        public TypeArgument(BoundKind kind, Tree inner) {
            super(63);
            this.kind = kind;
            this.inner = inner;
        }
        public void accept(Visitor v) { v.visitTypeArgument(this); }
    }

    /**
     * Tag 64, with no fields at all.
     */
    public static class Erroneous extends Expression {
        public Erroneous() {
            super(64);
        }
        public void accept(Visitor v) { v.visitErroneous(this); }
    }

    /**
     * Tag 65. defs declares variables and expr is evaluated with them in scope.
     */
    public static class LetExpr extends Expression {
        public List<VarDef> defs;
        public Tree expr;
        public LetExpr(List<VarDef> defs, Tree expr) {
            super(65);
            this.defs = defs;
            this.expr = expr;
        }
        public void accept(Visitor v) { v.visitLetExpr(this); }
    }

    public static class Modifiers extends Tree {
        /**
         * The modifier bits and annotations of a declaration; the ClassDef, MethodDef,
         * OperationDef and VarDef classes all hold one of these in mods.
         */
        public long flags;
        public List<Annotation> annotations;
        public Modifiers(long flags, List<Annotation> annotations) {
            super(66);
            this.flags = flags;
            this.annotations = annotations;
        }
        public void accept(Visitor v) { v.visitModifiers(this); }
    }

    /**
     * Tag 67. annotationType names the annotation and args its arguments.
     */
    public static class Annotation extends Tree {
        public Tree annotationType;
        public List<Expression> args;
        public Annotation(Tree annotationType, List<Expression> args) {
            super(67);
            this.annotationType = annotationType;
            this.args = args;
        }
        public void accept(Visitor v) { v.visitAnnotation(this); }
    }

    /** Visits trees; each visitXxx calls visitTree unless overridden. */
    public static class Visitor {
        /**
         * Each default forwards to visitTree and not to the method of a superclass node, so a
         * visitor that overrides visitCoArm still gets visitCoSend and visitCoCall sent on to
         * visitTree; override those too to treat all co arms alike.
         */
        public void visitTopLevel(TopLevel that)         { visitTree(that); }
        public void visitFake(Fake that)                 { visitTree(that); }
        public void visitImport(Import that)             { visitTree(that); }
        public void visitClassDef(ClassDef that)         { visitTree(that); }
        public void visitMethodDef(MethodDef that)       { visitTree(that); }
        public void visitOperationDef(OperationDef that) { visitTree(that); }
        public void visitSemaphoreDef(SemaphoreDef that) { visitTree(that); }
        public void visitProcessDef(ProcessDef that)     { visitTree(that); }
        public void visitQuantifier(Quantifier that)     { visitTree(that); }
        public void visitVarDef(VarDef that)             { visitTree(that); }
        public void visitSkip(Skip that)                 { visitTree(that); }
        /**
         * No default method visits children; a visitor that must walk the whole tree descends into
         * each node's fields itself.
         */
        public void visitBlock(Block that)               { visitTree(that); }
        public void visitDoLoop(DoLoop that)             { visitTree(that); }
        public void visitWhileLoop(WhileLoop that)       { visitTree(that); }
        public void visitForLoop(ForLoop that)           { visitTree(that); }
        public void visitForeachLoop(ForeachLoop that)   { visitTree(that); }
        public void visitLabelled(Labelled that)         { visitTree(that); }
        public void visitSwitch(Switch that)             { visitTree(that); }
        public void visitCase(Case that)                 { visitTree(that); }
        public void visitSynchronized(Synchronized that) { visitTree(that); }
        public void visitTry(Try that)                   { visitTree(that); }
        public void visitCatch(Catch that)               { visitTree(that); }
        public void visitConditional(Conditional that)   { visitTree(that); }
        public void visitIf(If that)                     { visitTree(that); }
        public void visitExec(Exec that)                 { visitTree(that); }
        public void visitBreak(Break that)               { visitTree(that); }
        public void visitContinue(Continue that)         { visitTree(that); }
        public void visitReturn(Return that)             { visitTree(that); }
        public void visitThrow(Throw that)               { visitTree(that); }
        public void visitAssert(Assert that)             { visitTree(that); }
        public void visitJRCall(JRCall that)             { visitTree(that); }
        public void visitSend(Send that)                 { visitTree(that); }
        public void visitForward(Forward that)           { visitTree(that); }
        public void visitReply(Reply that)               { visitTree(that); }
        public void visitSemP(SemP that)                 { visitTree(that); }
        public void visitSemV(SemV that)                 { visitTree(that); }
        public void visitReceive(Receive that)           { visitTree(that); }
        public void visitInni(Inni that)                 { visitTree(that); }
        public void visitInniArm(InniArm that)           { visitTree(that); }
        public void visitView(View that)                 { visitTree(that); }
        public void visitViewArm(ViewArm that)           { visitTree(that); }
        public void visitCo(Co that)                     { visitTree(that); }
        public void visitCoArm(CoArm that)               { visitTree(that); }
        public void visitCoSend(CoSend that)             { visitTree(that); }
        public void visitCoCall(CoCall that)             { visitTree(that); }
        public void visitApply(Apply that)               { visitTree(that); }
        public void visitNewClass(NewClass that)         { visitTree(that); }
        public void visitNewArray(NewArray that)         { visitTree(that); }
        public void visitParens(Parens that)             { visitTree(that); }
        public void visitAssign(Assign that)             { visitTree(that); }
        public void visitAssignop(Assignop that)         { visitTree(that); }
        public void visitUnary(Unary that)               { visitTree(that); }
        public void visitBinary(Binary that)             { visitTree(that); }
        public void visitTypeCast(TypeCast that)         { visitTree(that); }
        public void visitTypeTest(TypeTest that)         { visitTree(that); }
        public void visitIndexed(Indexed that)           { visitTree(that); }
        public void visitSelect(Select that)             { visitTree(that); }
        public void visitIdent(Ident that)               { visitTree(that); }
        public void visitLiteral(Literal that)           { visitTree(that); }
        public void visitTypeIdent(TypeIdent that)       { visitTree(that); }
        public void visitTypeCap(TypeCap that)           { visitTree(that); }
        public void visitTypeVm(TypeVm that)             { visitTree(that); }
        public void visitTypeRemote(TypeRemote that)     { visitTree(that); }
        public void visitTypeArray(TypeArray that)       { visitTree(that); }
        public void visitTypeApply(TypeApply that)       { visitTree(that); }
        public void visitTypeParameter(TypeParameter that) { visitTree(that); }
        public void visitTypeArgument(TypeArgument that) { visitTree(that); }
        public void visitErroneous(Erroneous that)       { visitTree(that); }
        public void visitLetExpr(LetExpr that)           { visitTree(that); }
        public void visitModifiers(Modifiers that)       { visitTree(that); }
        public void visitAnnotation(Annotation that)     { visitTree(that); }

        /** Does nothing: a visitor that leaves a kind of node alone needs no method for it. */
        public void visitTree(Tree that)                 { }
    }
}
