/*
 * Checks that Pretty turns the language's concurrency constructs into Java source that uses the
 * runtime's proxy ops, caps and jrvm calls. Those constructs are op, process and semaphore
 * declarations, the invocation and reply statements, inni, co, view, and remote object and VM
 * creation. Each test builds a tree by hand with the Trees helpers and fills in the symbol,
 * signature, number and type fields that Pretty reads. It then prints the tree and asserts that
 * expected fragments appear. Fragments are matched as substrings, but the whitespace and newlines
 * inside each fragment must match exactly.
 */
package edu.bramebex.jr.trans.sun.tools.javac.tree;

import static edu.bramebex.jr.trans.sun.tools.javac.tree.Trees.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.bramebex.jr.trans.sun.tools.javac.code.Symbol;
import edu.bramebex.jr.trans.sun.tools.javac.code.Type;
import edu.bramebex.jr.trans.sun.tools.javac.util.List;

import org.junit.Test;

/** Pretty on the language's own declarations and statements. */
public class PrettyJRTest {
    /**
     * A class type whose owner carries the qualified name java.io, so printed throws clauses read
     * java.io.IOException. The Op_ext and Cap_ext class names built for ops that throw it end in
     * javadotiodotIOException.
     */
    static final Type ioException = new Symbol.ClassSymbol(1, n("IOException"),
        new Symbol(1, 0, n("java.io"), null, null)).type;
    /**
     * Shared empty type list for ops with no parameters or no thrown types.
     */
    static final List<Type> none = new List<Type>();

    /**
     * Each fragment is checked on its own with contains, so fragments may appear in any order or
     * overlap; the failure message includes the whole output so the actual text can be compared.
     */
    private static void assertHas(String out, String... parts) {
        for (String part : parts)
            assertTrue(part + "\nmissing from\n" + out, out.contains(part));
    }

    /**
     * Builds an OperationDef with its flags and name taken from the symbol, and with no type
     * parameters or thrown list. Pretty names generated members from sym, sig and the return
     * strings, e.g. op_in_intTovoid and JRget_op_in_intTovoid, so all of them are set here. A null
     * body gives an op with no body method; init is the semaphore's initial value and is otherwise
     * null.
     */
    private static Tree.OperationDef opDef(Symbol.MethodSymbol sym, String sig, List<Tree.VarDef> params,
                                           Tree.Block body, Tree init) {
        Tree.OperationDef op = new Tree.OperationDef(mods(sym.flags()), sym.name, new List<Tree.TypeParameter>(),
            params, new List<Tree.Expression>(), body, init);
        op.sym = sym;
        op.sig = sig;
        // Both strings get the symbol's result type text, e.g. "int" for proc, which appears in
        // the proc's public entry signature.
        op.ret = op.retString = sym.type.restype().toString();
        return op;
    }

    @Test
    public void declarationsOfOpsProcessesAndSemaphores() {
        // Marked only as an input op, so the class gets just the public proxy-op field and its
        // accessor, with no body method.
        Symbol.MethodSymbol in = opSym(1, "in", voidType, List.of(intType), none);
        in.isInOp = true;
        Symbol.MethodSymbol proc = opSym(1, "proc", intType, List.of(intType), List.of(ioException));
        proc.isProcOp = true;
        // With retType int, the expected output prints the return as "return (int)(x + 1);",
        // casting to the op's result type.
        Tree.Return result = ret(bin(91, id("x"), lit(1)));
        result.retType = intType;
        Tree.OperationDef procDef = opDef(proc, "intToint", List.of(param("x", typeIdent(4), intType)),
            block(result), null);
        // Set after opDef because the helper leaves the thrown list empty; the expected output
        // shows this list as the throws clause and the instanceof rethrow of JRe.
        procDef.thrown = List.<Tree.Expression>of(sel(id("java.io"), "IOException"));
        // The semaphore op: no parameters, and it receives its initial value lit(2) through
        // SemaphoreDef below, which the output shows as JRTotal = 2 followed by sends on
        // op_sem_voidTovoid.
        Symbol.MethodSymbol sem = opSym(9, "sem", voidType, none, none);

        // worker is flagged as both a proc op and an input op, and its body comes from the
        // MethodDef wrapped by the ProcessDef below.
        Symbol.MethodSymbol worker = opSym(9, "worker", voidType, List.of(intType), none);
        worker.isProcOp = worker.isInOp = true;
        Tree.MethodDef body = method(9, "worker", typeIdent(9), List.of(param("i", typeIdent(4), intType)),
            block(exec(call(sel(id("System.out"), "println"), id("i")))));
        body.sym = worker;
        body.sig = "intTovoid";
        body.ret = "void";
        // The quantifier has the shape for (int i = 0; i < 3; i++) with the such-that i != 1. The
        // output therefore wraps one send on op_worker_intTovoid per passing value in that loop
        // and if, so i = 0 and i = 2 start a process. The false and null arguments give the
        // classic loop form, while the last test passes true and a collection and gets a for-each.
        Tree.ProcessDef process = new Tree.ProcessDef(opDef(worker, "intTovoid", body.params, null, null), body,
            List.of(new Tree.Quantifier(List.<Tree.Expression>of(var(0, "i", typeIdent(4), lit(0))),
                bin(84, id("i"), lit(3)), List.<Tree.Expression>of(new Tree.Unary(74, id("i"))), false, null,
                bin(83, id("i"), lit(1)))));
        process.sym = new Symbol.ProcessSymbol(worker, true);
        process.sig = "intTovoid";

        // All four declarations go into one class so their generated members appear in a single
        // output.
        String out = print(classDef(1, "Demo", opDef(in, "intTovoid", List.of(param("v", typeIdent(4), intType)), null, null),
            procDef, new Tree.SemaphoreDef(opDef(sem, "voidTovoid", new List<Tree.VarDef>(), null, lit(2))), process));
        assertHas(out,
            // input op: accessor and field
            "public Op_ext.JRProxyOp JRget_op_in_intTovoid()\n    {\n        return op_in_intTovoid;",
            "public Op_ext.JRProxyOp op_in_intTovoid;",
            // proc op: public entry, private body, and the proc op class calling it
            "public int procintToint(java.lang.Object [] JRargs) throws java.io.IOException {\n"
                + "        return (Integer)((Op_ext_javadotiodotIOException.JRProxyOp)op_proc_intToint).call(jrvm.getTimestamp(), JRargs);",
            "private int procintToint(Op_ext.JRProxyOp retOp, Cap_ext fretOp, edu.bramebex.jr.RemoteHandler handler, "
                + "java.lang.Object [] JRargs) throws java.io.IOException",
            "int x = ((Number) JRargs[0]).intValue();",
            "return (int)(x + 1);",
            "if (JRe instanceof java.io.IOException) throw (java.io.IOException) JRe;",
            "class ProcOp_intToint_implproc extends ProcOp_ext_impl",
            "public java.lang.Object call(long JRtimestamp, java.lang.Object [] JRargs) throws RemoteException, java.io.IOException",
            "return thisarg.procintToint(null, null, null, JRargs);",
            "Op_ext.JRProxyOp myretOp = new Op_ext_javadotiodotIOException.JRProxyOp(new InOp_ext_impl());",
            // semaphore: a static input op sent its initial count
            "op_sem_voidTovoid = new Op_ext_.JRProxyOp(new InOp_ext_impl());",
            "long JRTotal = 2;",
            "op_sem_voidTovoid.send(jrvm.getTimestamp(), (java.lang.Object []) null);",
            // process: its body method, started once per quantifier value that passes the such-that
            "private static void workerintTovoid(Op_ext.JRProxyOp retOp",
            "static class ProcOp_intTovoid_implworker extends ProcOp_ext_impl",
            "op_worker_intTovoid = new Op_ext_.JRProxyOp(new ProcOp_intTovoid_implworker(null));",
            "for (int i = 0; i < 3; i++) {",
            "if (i != 1) {",
            "op_worker_intTovoid.send(jrvm.getTimestamp(), new java.lang.Object [] {i});");
    }

    @Test
    public void invocationsAndReplies() {
        // f returns int and takes one int. s has neither, and serves as the semaphore for the P
        // and V below.
        Symbol.MethodSymbol f = opSym(1, "f", intType, List.of(intType), none);
        Symbol.MethodSymbol s = opSym(1, "s", voidType, none, none);
        // The invoke helper's leading numbers differ per form, and the expected fragments tell the
        // forms apart. A call goes through a Cap_ext_ wrapper's call, while send and forward use
        // the op accessor's send.
        Tree.Assign callExpr = new Tree.Assign(id("y"), invoke(1, opId(f, "intToint"), "intToint", lit(1)));
        Tree.Apply cocall = invoke(5, opId(f, "intToint"), "intToint", lit(2));
        // coStmtNum 4 makes the cocall pass JRCostmt4.JR_co_fretop_voidTovoid as its reply cap, so
        // it must match the enclosing co statement's number.
        cocall.coStmtNum = 4;
        Tree.Forward forward = new Tree.Forward(invoke(4, opId(f, "intToint"), "intToint", id("y")), id("h"));
        Tree.Reply reply = new Tree.Reply(id("y"), null);
        // retType gives the temporary JRevaltmp its declared type in the branch where nobody waits
        // for the reply.
        reply.retType = intType;
        Tree.Ident y = id("y");
        // y's type drives the receive's casts: (Integer) on JRargs[0], and the default reply value
        // printed as (int)0.
        y.type = intType;
        Tree.Receive receive = new Tree.Receive(invoke(3, opId(f, "intToint"), "intToint", y));
        receive.retType = intType;
        // P on s prints as a receive from s's op followed by an empty reply; V prints as a send
        // with a null argument array.
        Tree.SemP p = new Tree.SemP(opId(s, "voidTovoid"));
        p.sig = "voidTovoid";
        p.retType = voidType;
        // a call whose result is an op, and a send to a varargs op with no variadic arguments
        Symbol.MethodSymbol mk = opSym(1, "mk", new Type.OperationType(none, voidType, none), none, List.of(ioException));
        Tree.Assign opResult = new Tree.Assign(id("o"), invoke(1, opId(mk, "voidToop"), "voidToop"));
        // va takes an int then an int[]; with varargsElement set and only one actual argument, the
        // printer passes an empty new int[] {} as the variadic array.
        Symbol.MethodSymbol va = opSym(1, "va", voidType, List.of(intType, new Type.ArrayType(intType)), none);
        Tree.Apply noVarargs = invoke(2, opId(va, "intintArrTovoid"), "intintArrTovoid", lit(1));
        noVarargs.varargsElement = intType;

        // Printing every statement in one block keeps the test to one output, matched fragment by
        // fragment.
        String out = print(block(new Tree.Send(invoke(2, opId(f, "intToint"), "intToint", lit(1))),
            exec(opResult), new Tree.Send(noVarargs),
            new Tree.JRCall(invoke(1, opId(f, "intToint"), "intToint", lit(1))), exec(callExpr), exec(cocall),
            forward, reply, receive, p, new Tree.SemV(opId(s, "voidTovoid"))));
        assertHas(out,
            "JRget_op_f_intToint().send(jrvm.getTimestamp(), (edu.bramebex.jr.RemoteHandler) null, new java.lang.Object [] {1});",
            "// Begin JRCall\n    // Begin Expr2\n    (new Cap_ext_(JRget_op_f_intToint(), \"int\")).call(jrvm.getTimestamp(), "
                + "new java.lang.Object [] {1});// End JRCall",
            "y = ((Integer) (new Cap_ext_(JRget_op_f_intToint(), \"int\")).call(jrvm.getTimestamp(), new java.lang.Object [] {1}));",
            "o = ((Cap_ext_javadotiodotIOException) (new Cap_ext_javadotiodotIOException(JRget_op_mk_voidToop(), \"op void()\"))",
            "new java.lang.Object [] {/* int *//*Operation Apply: 2*/1, new int[] {}});",
            "(new Cap_ext_(JRget_op_f_intToint(), \"int\")).cocall(jrvm.getTimestamp(), (edu.bramebex.jr.RemoteHandler) null, "
                + "(Cap_ext)JRCostmt4.JR_co_fretop_voidTovoid, new java.lang.Object [] {2});",
            // forward passes on the invoker's retOp and handler, then drops retOp and takes the new handler
            "JRget_op_f_intToint().send(jrvm.getTimestamp(), retOp, (edu.bramebex.jr.RemoteHandler) handler, (Exception) null, "
                + "new java.lang.Object [] {y});\n",
            "retOp = null;\n",
            "handler = h;",
            // reply answers the invoker once and evaluates the value when nobody waits
            "{ if (retOp != null) {\n",
            "retOp.send(jrvm.getTimestamp(), (edu.bramebex.jr.RemoteHandler)null\n",
            ", new Object [] {y});",
            "} else {\n",
            "int JRevaltmp = y;",
            // receive blocks on the op and answers the invocation with the default value
            "jrvm.sendAndDie();\n",
            "Recv_ext recv_intToint = JRget_op_f_intToint().recv();",
            "y = (Integer) recv_intToint.JRargs[0];",
            "recv_intToint.retOp.send(jrvm.getTimestamp(), new java.lang.Object [] {(int)0});",
            "Recv_ext recv_voidTovoid = JRget_op_s_voidTovoid().recv();",
            "recv_voidTovoid.retOp.send(jrvm.getTimestamp(), (java.lang.Object[]) null);",
            "JRget_op_s_voidTovoid().send(jrvm.getTimestamp(), (edu.bramebex.jr.RemoteHandler)null, (java.lang.Object [])null);");
    }

    @Test
    public void inniWithSuchThatByAndElse() {
        // f has one int parameter and no result; g has no parameters and returns int.
        Symbol.MethodSymbol f = opSym(1, "f", voidType, List.of(intType), none);
        Symbol.MethodSymbol g = opSym(1, "g", intType, none, none);
        // The first arm has a such-that x > 0 and a by x. The second arm has neither clause and an
        // empty body, so it takes the first pending invocation.
        Tree.InniArm first = new Tree.InniArm(new List<Tree.Quantifier>(), opId(f, "intTovoid"),
            List.of(param("x", typeIdent(4), intType)), bin(85, id("x"), lit(0)), id("x"),
            exec(call(sel(id("System.out"), "println"), id("x"))), null, null);
        Tree.InniArm second = new Tree.InniArm(new List<Tree.Quantifier>(), opId(g, "voidToint"),
            new List<Tree.VarDef>(), null, null, block(), null, null);
        // sym and sig come from each arm's op ident, giving names like op_f_intTovoid. inStmtNum 7
        // must equal the inni's number, because every generated local (JRInstmt7, JRtmprecv7,
        // JRrrecv7) is built from it.
        for (Tree.InniArm arm : List.of(first, second)) {
            arm.sym = ((Tree.Ident) arm.expr).sym;
            arm.sig = ((Tree.Ident) arm.expr).sig;
            arm.inStmtNum = 7;
            arm.addSendAtEnd = true;
        }
        // The else clause increments misses; in the expected output it runs when no arm was
        // serviced, and the loop repeats until one is.
        Tree.Inni inni = new Tree.Inni(List.of(first, second), null, exec(new Tree.Unary(74, id("misses"))), null);
        inni.inStmtNum = 7;

        String out = print(inni);
        // Arm indices follow list order: 0 for f and 1 for g, both in the QuantRec records and in
        // the switch cases.
        assertHas(out,
            "JRInstmt7.armArray[0] = new QuantRec(new Cap_ext_(op_f_intTovoid, \"void\"), 0, 0);",
            "JRInstmt7.armArray[1] = new QuantRec(new Cap_ext_(op_g_voidToint, \"int\"), 1, 1);",
            "JRInstmt7.lock();",
            "switch (JRInstmt7.timesArray[JRInstmt7.i].opNum)",
            "case 0:", "case 1:",
            // the arm's parameter is declared, then read from each pending invocation
            "int x = 0;",
            "x = ((Number) JRtmprecv7.JRargs[0]).intValue();",
            // such-that filters, by keeps the invocation with the least value
            "if (x > 0)",
            "JRInstmt7.curVal = x;",
            "if (JRInstmt7.byStrt || (JRInstmt7.curVal < JRInstmt7.byVal))",
            "JRInstmt7.iter.remove(JRInstmt7.curInvoc);",
            // the arm without clauses takes the first invocation
            "break;  // get first one",
            "JRInstmt7.iter.remove(JRInstmt7.j);",
            // a void op gets its empty reply after the body
            "{ if (JRrrecv7.retOp != null)",
            // else runs when no arm is serviced
            "if (!JRInstmt7.serviced)\n",
            "JRInstmt7.unlock();\n",
            "JRInstmt7.serviced = true;\n",
            "misses++;",
            "} while (!JRInstmt7.serviced);");
    }

    @Test
    public void coWithCallAndSendArmsAndView() {
        Symbol.MethodSymbol f = opSym(1, "f", voidType, none, none);
        Tree.Apply cocall = invoke(5, opId(f, "voidTovoid"), "voidTovoid");
        // coStmtNum 3 ties the cocall to JRCostmt3.JR_co_fretop_voidTovoid, so it must equal the
        // co statement's and arms' number.
        cocall.coStmtNum = 3;
        Tree.CoArm callArm = new Tree.CoCall(new List<Tree.Quantifier>(), cocall);
        Tree.CoArm sendArm = new Tree.CoSend(new List<Tree.Quantifier>(), invoke(6, opId(f, "voidTovoid"), "voidTovoid"));
        // The first arm keeps coArmNum 0, so the results land in JR_co_retop[0][0] for the call
        // and JR_co_retop[1][0] for the send.
        sendArm.coArmNum = 1;
        for (Tree.CoArm arm : List.of(callArm, sendArm))
            arm.coStmtNum = 3;
        // The collecting arm's op is a Fake whose text, JRCostmt3.JR_co_retcap[0], is printed
        // unchanged into its QuantRec.
        Tree.InniArm collect = new Tree.InniArm(new List<Tree.Quantifier>(), new Tree.Fake("JRCostmt3.JR_co_retcap[0]"),
            new List<Tree.VarDef>(), null, null, null, null, null);
        collect.isArtificial = true;
        collect.inStmtNum = 9;
        Tree.Inni inStmt = new Tree.Inni(List.of(collect), null, null, null);
        inStmt.isArtificial = true;
        inStmt.inStmtNum = 9;
        // With two arms and label 2, the output wraps the collecting inni in JRLoop2 with a
        // counter running to 2, one pass per arm.
        Tree.Co co = new Tree.Co(List.of(callArm, sendArm), inStmt);
        co.coStmtNum = 3;
        co.myLoopLabelNumber = 2;
        // One view arm declares x and reads it from the invocation's JRargs; exec(id("none"))
        // becomes the else branch.
        Tree.View view = new Tree.View(id("inv"), List.of(new Tree.ViewArm(
            List.of(param("x", typeIdent(4), intType)), exec(new Tree.Unary(74, id("x"))))), exec(id("none")));

        String out = print(block(co, view));
        assertHas(out,
            "JRCostmt3.JR_co_fretop_voidTovoid = new Cap_ext_(new Op_ext_.JRProxyOp(InOp_ext_impl.create()), \"void\");",
            "for regular co arm #: 0",
            "JR_co_3_totalInvs++;",
            "JRCostmt3.JR_co_retop[0][0] = (new Cap_ext_(JRget_op_f_voidTovoid(), \"void\")).cocall(jrvm.getTimestamp(), "
                + "(edu.bramebex.jr.RemoteHandler) null, (Cap_ext)JRCostmt3.JR_co_fretop_voidTovoid, (java.lang.Object[]) null);",
            "JRCostmt3.JR_co_retop[1][0] = JRget_op_f_voidTovoid().cosend(jrvm.getTimestamp(), "
                + "(edu.bramebex.jr.RemoteHandler) null, (java.lang.Object[]) null);",
            // the inni that collects one reply per arm
            "JRLoop2:for (int JR_CO_COUNT_3 = 0; JR_CO_COUNT_3 < 2; JR_CO_COUNT_3++) {",
            "JRInstmt9.armArray[0] = new QuantRec(JRCostmt3.JR_co_retcap[0], 0, 0);",
            "JRrrecv9 = JRtmprecv9;",
            // view: each arm tests the invocation and reads its parameters
            "Invocation JRtmpInvoc = inv;",
            "if (JRtmpInvoc instanceof // edu.bramebex.jr.trans.sun.tools.javac.tree.Tree$ViewArm\n",
            "Recv_ext)",
            "int x = ((Number) JRtmprecv.JRargs[0]).intValue();",
            "else {");
    }

    @Test
    public void remoteObjectsAndVms() {
        Symbol.MethodSymbol f = opSym(1, "f", voidType, List.of(intType), none);
        Symbol.ClassSymbol server = new Symbol.ClassSymbol(1, n("Server"), pkg);
        server.sourcefile = "Server.jr";
        // Creating a remote object on the vm expression prints as jrvm.createInstance(vm.jrVM,
        // ...) with the class's qualified name and a Class array built from argsType.
        Tree.NewClass newRemote = new Tree.NewClass(null, null, new Tree.TypeRemote(id("Server", server), id("Server")),
            List.<Tree.Expression>of(lit(5), new Tree.Literal(10, "a"), id("ops"), id("caps")), null, id("vm"));
        newRemote.isRemote = true;
        newRemote.pt = new Type.RemoteType(server);
        // Each argument type maps to one entry in the Class array: int.class, JRServer.class for
        // the remote type, Op_ext.JRProxyOp[].class for the op array and Cap_ext_[].class for the
        // cap array.
        newRemote.argsType = List.of(intType, new Type.RemoteType(server), new Type.ArrayType(f.type),
            new Type.ArrayType(new Type.CapType(none, voidType, none)));
        // A new VM with a host literal prints as jrvm.createVM("host2", jrvm.thisVM.host).
        Tree.NewClass newVm = new Tree.NewClass(null, null, new Tree.TypeVm(), new List<Tree.Expression>(), null,
            new Tree.Literal(10, "host2"));
        newVm.isVm = true;
        newVm.pt = new Type(10, null);
        // With opInit set, the cap initializer lit(3) becomes an argument to InOp_ext_impl.create.
        Tree.TypeCap capInit = new Tree.TypeCap(null, lit(3));
        capInit.opInit = true;

        // Node is marked as a VM class and extends TypeVm, so it prints as extending
        // edu.bramebex.jr.jrx.jrvm. Its constructor and methods gain JRname and JRhost parameters
        // and throw RemoteException.
        Symbol.ClassSymbol node = new Symbol.ClassSymbol(1, n("Node"), pkg);
        node.isVM = true;
        Tree.MethodDef work = method(1, "work", typeIdent(9), List.of(var(0, "x", typeIdent(4), null)), block());
        // The owner link is what makes work count as a member of the VM class and receive the
        // extra parameters.
        work.sym.owner = node;
        Tree.Ident superCall = id("super");
        Tree.MethodDef init = method(1, "<init>", null, new List<Tree.VarDef>(), block(exec(call(superCall))));
        init.sym.owner = node;
        // Pointing super's symbol at the VM constructor makes the super call pass JRname and
        // JRhost.
        superCall.sym = init.sym;
        Tree.ClassDef nodeClass = classDef(1, "Node", init, work);
        nodeClass.extending = new Tree.TypeVm();

        String out = print(block(var(0, "s", new Tree.TypeRemote(id("Server", server), id("JRServer")), newRemote),
            var(0, "v", new Tree.TypeVm(), newVm), var(0, "c", new Tree.TypeCap(null, null), capInit), nodeClass));
        assertHas(out,
            "JRServer s = ((Server) (jrvm.createInstance(vm.jrVM, \"demo.Server\", new Class [] {int.class, JRServer.class, "
                + "Op_ext.JRProxyOp[].class, // NUMBER 6\n    Cap_ext_[].class}, new Object [] {5,\"a\",ops,caps}) ));",
            "edu.bramebex.jr.jrx.VM v = ((edu.bramebex.jr.jrx.VM) (jrvm.createVM(\"host2\", jrvm.thisVM.host)));",
            "Cap_ext_ c = new Cap_ext_(new Op_ext_.JRProxyOp(InOp_ext_impl.create(3)));",
            "public class Node extends edu.bramebex.jr.jrx.jrvm {",
            "public Node(String JRname, String JRhost) throws RemoteException {",
            "super(JRname, JRhost);",
            "public void work(String JRname, String JRhost, int x) throws RemoteException {");

        // inni arm parameters and received variables that are arrays of remote objects or caps are
        // cast to the array type
        Type capArray = new Type.ArrayType(new Type.CapType(none, voidType, List.of(ioException)));
        // rs is an array of remote objects and cs an array of caps whose op throws IOException;
        // reads from JRargs are cast to JRServer[] and to Cap_ext_javadotiodotIOException[].
        Tree.InniArm arm = new Tree.InniArm(new List<Tree.Quantifier>(), opId(f, "intTovoid"),
            List.of(param("rs", new Tree.TypeArray(id("Server")), new Type.ArrayType(new Type.RemoteType(server))),
                param("cs", new Tree.TypeArray(new Tree.TypeCap(null, null)), capArray)),
            null, null, block(), null, null);
        arm.sym = f;
        arm.sig = "intTovoid";
        Tree.Ident cs = id("cs");
        cs.type = capArray;
        Tree.Receive receive = new Tree.Receive(invoke(3, opId(f, "intTovoid"), "intTovoid", cs));
        receive.retType = voidType;
        // This inni keeps the default statement number, so its locals are named JRtmprecv0.
        assertHas(print(block(new Tree.Inni(List.of(arm), null, null, null), receive)),
            "JRServer[])JRtmprecv0.JRargs[0];", "Cap_ext_javadotiodotIOException[])JRtmprecv0.JRargs[1];",
            "Cap_ext_javadotiodotIOException[]) recv_intTovoid.JRargs[0];");
    }

    @Test
    public void namesBuiltForOneThingAgree() {
        Symbol.MethodSymbol f = opSym(1, "f", voidType, none, List.of(ioException));
        Tree.Ident capOfF = opId(f, "voidTovoid");
        // With idType 2 the op ident prints as a cap wrapping the op accessor, named for the
        // thrown type.
        capOfF.idType = 2;
        assertHas(print(capOfF), "new Cap_ext_javadotiodotIOException(JRget_op_f_voidTovoid())");
        // g is owned by a method rather than a class, yet its op declaration builds the same
        // Op_ext_javadotiodotIOException name as the cap above.
        Symbol.MethodSymbol local = new Symbol.MethodSymbol(0, n("g"), f.type, method(0, "m", null, null, null).sym);
        assertHas(print(opDef(local, "voidTovoid", new List<Tree.VarDef>(), null, null)),
            "op_g_voidTovoid = new Op_ext_javadotiodotIOException.JRProxyOp(new InOp_ext_impl());");

        Type.RemoteType remote = new Type.RemoteType(new Symbol.ClassSymbol(1, n("Server"), pkg));
        // The wrapper name Pretty derives from a remote type's text must equal the type's own
        // toJRString.
        assertEquals(remote.toJRString(), new Pretty(null, true).getWrapperString(remote.toString()));

        // a quantified arm names its record class after the quantifier's types where it adds and reads it
        Symbol.MethodSymbol h = opSym(1, "h", voidType, none, none);
        // A for-each quantifier over keys binds k, a java.lang.String. The arm's record class,
        // JRQRec_javadotlangdotString, is named after that type both where it is added and where
        // it is cast back.
        Tree.InniArm arm = new Tree.InniArm(List.of(new Tree.Quantifier(
                List.<Tree.Expression>of(var(0, "k", sel(id("java.lang"), "String"), null)), null, null, true, id("keys"), null)),
            opId(h, "voidTovoid"), new List<Tree.VarDef>(), null, null, null, null, null);
        arm.sym = h;
        arm.sig = "voidTovoid";
        Tree.Inni inni = new Tree.Inni(List.of(arm), null, null, null);
        // Set where an earlier pass would set it for an inni with a quantified arm.
        inni.hasQuantifier = true;
        assertHas(print(inni), "for (java.lang.String k : keys) ",
            "JRInstmt0.add(new JRQRec_javadotlangdotString(new Cap_ext_(op_h_voidTovoid, \"void\"), 0, 0, k));",
            "JRQRec_javadotlangdotString JRquantRec0 = (JRQRec_javadotlangdotString)",
            "java.lang.String k = JRquantRec0.arg0;");

        // a reply's value is kept in a variable of the erased type
        Type listOfString = new Type(10, new Symbol.ClassSymbol(1, n("List"), new Symbol(1, 0, n("java.util"), null, null)));
        // The type argument shows up in toString, while the reply's temporary is declared with the
        // erased java.util.List.
        listOfString.typeargs = List.of(new Symbol.ClassSymbol(1, n("String"), new Symbol(1, 0, n("java.lang"), null, null)).type);
        Tree.Reply reply = new Tree.Reply(id("names"), null);
        reply.retType = listOfString;
        assertEquals("java.util.List<java.lang.String>", listOfString.toString());
        assertHas(print(reply), "java.util.List JRevaltmp = names;");
    }

    @Test
    public void importUsedOnlyInsideTheLanguagesConstructsIsKept() {
        // BigInteger is referenced only as a local's type inside an inni arm, inside a proc op's
        // body, and its import must still be printed.
        Symbol.ClassSymbol big = new Symbol.ClassSymbol(1, n("BigInteger"), new Symbol(1, 0, n("java.math"), null, null));
        Tree.Select imported = sel(sel(id("java"), "math"), "BigInteger");
        imported.sym = big;
        Symbol.MethodSymbol f = opSym(1, "f", voidType, none, none);
        Tree.InniArm arm = new Tree.InniArm(new List<Tree.Quantifier>(), opId(f, "voidTovoid"), new List<Tree.VarDef>(),
            null, null, block(var(0, "b", id("BigInteger", big), null)), null, null);
        arm.sym = f;
        arm.sig = "voidTovoid";
        Symbol.MethodSymbol p = opSym(1, "p", voidType, none, none);
        p.isProcOp = true;
        Tree.ClassDef cdef = classDef(1, "Demo",
            opDef(p, "voidTovoid", new List<Tree.VarDef>(), block(new Tree.Inni(List.of(arm), null, null, null)), null));
        // printUnit takes the top-level unit and the class inside it.
        String out = printUnit(new Tree.TopLevel(null, List.of(new Tree.Import(imported, false), cdef)), cdef);
        assertHas(out, "import java.math.BigInteger;", "BigInteger b;");
    }
}
