/*
 * Walks a syntax tree depth-first for subclasses to hook into; it keeps no state and changes
 * nothing. Each visit method hands the node's child fields to scan, which calls accept on each
 * child so control comes back into the matching visit method. Children are scanned in the order
 * they appear in source, so a subclass that overrides scan sees nodes in that order. Null children
 * and null lists are skipped, so optional parts need no checks in the visit methods.
 */
package edu.bramebex.jr.trans.sun.tools.javac.tree;

import edu.bramebex.jr.trans.sun.tools.javac.util.List;

/**
 * Visits every child of every node through scan(Tree), so a subclass that overrides scan or a
 * visitXxx sees every node of the tree, the language's own included. Nodes without children are
 * left to Visitor.visitTree.
 */
public class TreeScanner extends Tree.Visitor {

    /**
     * The null check lets visit methods pass optional children, such as a missing else part or
     * finalizer, without testing them. accept selects the visit method for the node's kind, and
     * that method calls back into scan for its own children.
     */
    public void scan(Tree tree) {
        if (tree != null) tree.accept(this);
    }

    /**
     * A null list is skipped. Elements go through scan(Tree) in list order, so any null element is
     * skipped too.
     */
    public void scan(List<? extends Tree> trees) {
        if (trees != null)
            for (Tree t : trees)
                scan(t);
    }

    /**
     * The package name is scanned before the definitions, matching their order in a compilation
     * unit.
     */
    public void visitTopLevel(Tree.TopLevel tree) {
        scan(tree.pid);
        scan(tree.defs);
    }

    public void visitImport(Tree.Import tree) {
        scan(tree.qualid);
    }

    /**
     * The order follows a class header: modifiers, type parameters, superclass, interfaces, then
     * the members.
     */
    public void visitClassDef(Tree.ClassDef tree) {
        scan(tree.mods);
        scan(tree.typarams);
        scan(tree.extending);
        scan(tree.implementing);
        scan(tree.defs);
    }

    public void visitMethodDef(Tree.MethodDef tree) {
        scan(tree.mods);
        scan(tree.restype);
        scan(tree.typarams);
        scan(tree.params);
        scan(tree.thrown);
        scan(tree.body);
    }

    /**
     * Unlike visitMethodDef, no result type is scanned here, and init comes after the body.
     */
    public void visitOperationDef(Tree.OperationDef tree) {
        scan(tree.mods);
        scan(tree.typarams);
        scan(tree.params);
        scan(tree.thrown);
        scan(tree.body);
        scan(tree.init);
    }

    public void visitSemaphoreDef(Tree.SemaphoreDef tree) {
        scan(tree.opDecl);
    }

    /**
     * Only the operation declaration, its body and its quantifier are scanned; other fields of the
     * node are never visited.
     */
    public void visitProcessDef(Tree.ProcessDef tree) {
        scan(tree.opDecl);
        scan(tree.opMethBody);
        scan(tree.quant);
    }

    /**
     * The parts are visited in their written order: init, condition, step, expression, then the
     * such-that clause.
     */
    public void visitQuantifier(Tree.Quantifier tree) {
        scan(tree.init);
        scan(tree.cond);
        scan(tree.step);
        scan(tree.expr);
        scan(tree.suchthat);
    }

    public void visitVarDef(Tree.VarDef tree) {
        scan(tree.mods);
        scan(tree.vartype);
        scan(tree.init);
    }

    public void visitBlock(Tree.Block tree) {
        scan(tree.stats);
    }

    /**
     * The body is scanned before the condition, as in source; visitWhileLoop uses the opposite
     * order.
     */
    public void visitDoLoop(Tree.DoLoop tree) {
        scan(tree.body);
        scan(tree.cond);
    }

    public void visitWhileLoop(Tree.WhileLoop tree) {
        scan(tree.cond);
        scan(tree.body);
    }

    public void visitForLoop(Tree.ForLoop tree) {
        scan(tree.init);
        scan(tree.cond);
        scan(tree.step);
        scan(tree.body);
    }

    public void visitForeachLoop(Tree.ForeachLoop tree) {
        scan(tree.var);
        scan(tree.expr);
        scan(tree.body);
    }

    /**
     * Only the body is scanned; the label itself is not a tree and is never visited.
     */
    public void visitLabelled(Tree.Labelled tree) {
        scan(tree.body);
    }

    public void visitSwitch(Tree.Switch tree) {
        scan(tree.selector);
        scan(tree.cases);
    }

    public void visitCase(Tree.Case tree) {
        scan(tree.pat);
        scan(tree.stats);
    }

    public void visitSynchronized(Tree.Synchronized tree) {
        scan(tree.lock);
        scan(tree.body);
    }

    public void visitTry(Tree.Try tree) {
        scan(tree.body);
        scan(tree.catchers);
        scan(tree.finalizer);
    }

    public void visitCatch(Tree.Catch tree) {
        scan(tree.param);
        scan(tree.body);
    }

    public void visitConditional(Tree.Conditional tree) {
        scan(tree.cond);
        scan(tree.truepart);
        scan(tree.falsepart);
    }

    public void visitIf(Tree.If tree) {
        scan(tree.cond);
        scan(tree.thenpart);
        scan(tree.elsepart);
    }

    public void visitExec(Tree.Exec tree) {
        scan(tree.expr);
    }

    public void visitReturn(Tree.Return tree) {
        scan(tree.expr);
    }

    public void visitThrow(Tree.Throw tree) {
        scan(tree.expr);
    }

    public void visitAssert(Tree.Assert tree) {
        scan(tree.cond);
        scan(tree.detail);
    }

    public void visitJRCall(Tree.JRCall tree) {
        scan(tree.expr);
    }

    public void visitSend(Tree.Send tree) {
        scan(tree.expr);
    }

    public void visitForward(Tree.Forward tree) {
        scan(tree.expr);
        scan(tree.handlerExpr);
    }

    public void visitReply(Tree.Reply tree) {
        scan(tree.expr);
        scan(tree.handlerExpr);
    }

    public void visitSemP(Tree.SemP tree) {
        scan(tree.expr);
    }

    public void visitSemV(Tree.SemV tree) {
        scan(tree.expr);
    }

    public void visitReceive(Tree.Receive tree) {
        scan(tree.expr);
    }

    /**
     * The arms are scanned first, then the optional else-after arm, the else statement and the
     * overselect part; any of these may be null.
     */
    public void visitInni(Tree.Inni tree) {
        scan(tree.arms);
        scan(tree.elseafterArm);
        scan(tree.elseStmt);
        scan(tree.overselect);
    }

    /**
     * This is the longest child list here; stExpr, byExpr, lhs and elseafterExpr are often absent
     * and are skipped when null.
     */
    public void visitInniArm(Tree.InniArm tree) {
        scan(tree.quant);
        scan(tree.expr);
        scan(tree.params);
        scan(tree.stExpr);
        scan(tree.byExpr);
        scan(tree.body);
        scan(tree.lhs);
        scan(tree.elseafterExpr);
    }

    public void visitView(Tree.View tree) {
        scan(tree.expr);
        scan(tree.arms);
        scan(tree.elseStmt);
    }

    public void visitViewArm(Tree.ViewArm tree) {
        scan(tree.params);
        scan(tree.body);
    }

    public void visitCo(Tree.Co tree) {
        scan(tree.arms);
        scan(tree.inStmt);
    }

    public void visitCoArm(Tree.CoArm tree) {
        scan(tree.quant);
        scan(tree.expr);
    }

    /**
     * This delegates to visitCoArm, so a subclass that overrides visitCoArm also changes how
     * co-send arms are scanned, unless it overrides this method too.
     */
    public void visitCoSend(Tree.CoSend tree) {
        visitCoArm(tree);
    }

    /**
     * This shares visitCoArm's handling in the same way as visitCoSend.
     */
    public void visitCoCall(Tree.CoCall tree) {
        visitCoArm(tree);
    }

    /**
     * Type arguments come before the method expression, and the handler expression is scanned
     * last, after the arguments.
     */
    public void visitApply(Tree.Apply tree) {
        scan(tree.typeargs);
        scan(tree.meth);
        scan(tree.args);
        scan(tree.handlerExpr);
    }

    /**
     * The enclosing instance is scanned first and vmHost last, after any anonymous class body in
     * def.
     */
    public void visitNewClass(Tree.NewClass tree) {
        scan(tree.encl);
        scan(tree.typeargs);
        scan(tree.clazz);
        scan(tree.args);
        scan(tree.def);
        scan(tree.vmHost);
    }

    public void visitNewArray(Tree.NewArray tree) {
        scan(tree.elemtype);
        scan(tree.dims);
        scan(tree.elems);
    }

    public void visitParens(Tree.Parens tree) {
        scan(tree.expr);
    }

    public void visitAssign(Tree.Assign tree) {
        scan(tree.lhs);
        scan(tree.rhs);
    }

    public void visitAssignop(Tree.Assignop tree) {
        scan(tree.lhs);
        scan(tree.rhs);
    }

    public void visitUnary(Tree.Unary tree) {
        scan(tree.arg);
    }

    public void visitBinary(Tree.Binary tree) {
        scan(tree.lhs);
        scan(tree.rhs);
    }

    public void visitTypeCast(Tree.TypeCast tree) {
        scan(tree.clazz);
        scan(tree.expr);
    }

    /**
     * The expression is scanned before the type, which is the reverse of visitTypeCast, because
     * instanceof writes the type last.
     */
    public void visitTypeTest(Tree.TypeTest tree) {
        scan(tree.expr);
        scan(tree.clazz);
    }

    public void visitIndexed(Tree.Indexed tree) {
        scan(tree.indexed);
        scan(tree.index);
    }

    /**
     * Only the qualifier is scanned; the selected name is not a tree.
     */
    public void visitSelect(Tree.Select tree) {
        scan(tree.selected);
    }

    public void visitTypeCap(Tree.TypeCap tree) {
        scan(tree.thrown);
        scan(tree.opInitExpr);
    }

    public void visitTypeRemote(Tree.TypeRemote tree) {
        scan(tree.clazz);
        scan(tree.clazzExpression);
    }

    public void visitTypeArray(Tree.TypeArray tree) {
        scan(tree.elemtype);
    }

    public void visitTypeApply(Tree.TypeApply tree) {
        scan(tree.clazz);
        scan(tree.arguments);
    }

    public void visitTypeParameter(Tree.TypeParameter tree) {
        scan(tree.bounds);
    }

    public void visitTypeArgument(Tree.TypeArgument tree) {
        scan(tree.inner);
    }

    public void visitLetExpr(Tree.LetExpr tree) {
        scan(tree.defs);
        scan(tree.expr);
    }

    /**
     * Only the annotations are scanned, so the modifier flags never reach a visitor.
     */
    public void visitModifiers(Tree.Modifiers tree) {
        scan(tree.annotations);
    }

    public void visitAnnotation(Tree.Annotation tree) {
        scan(tree.annotationType);
        scan(tree.args);
    }
}
