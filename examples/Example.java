/*
 * Builds by hand a syntax tree for a class Demo, holding an op ping and a method go that sends to
 * it, and prints the tree with Pretty. Then it has opGenClass write the source of an op interface
 * for int to int. Last, it exports an InOp_voidTovoid_impl, talks to it through its RMI stub and
 * deletes it. The tree nodes get their symbols and signature strings assigned directly after
 * construction. The RMI part shows the queue length going from 0 to 1 on a send and back to 0 on
 * recv.
 */
import edu.bramebex.jr.trans.sun.tools.javac.code.Symbol;
import edu.bramebex.jr.trans.sun.tools.javac.code.Type;
import edu.bramebex.jr.trans.sun.tools.javac.code.Types;
import edu.bramebex.jr.trans.sun.tools.javac.jrgen.opGenClass;
import edu.bramebex.jr.trans.sun.tools.javac.tree.Pretty;
import edu.bramebex.jr.trans.sun.tools.javac.tree.Tree;
import edu.bramebex.jr.trans.sun.tools.javac.util.List;
import edu.bramebex.jr.trans.sun.tools.javac.util.Name;

import java.io.PrintWriter;
import java.rmi.server.RemoteObject;

/**
 * What a user of the back end and runtime does: print a translated class with an op and a send
 * to it, write the interface of an op, and send to an input op over RMI and receive the
 * invocation back.
 */
public class Example {
    static final Name.Table names = new Name.Table();

    static Tree.Modifiers mods(long flags) {
        return new Tree.Modifiers(flags, new List<Tree.Annotation>());
    }

    public static void main(String[] args) throws Exception {
        PrintWriter out = new PrintWriter(System.out, true);
        Symbol.ClassSymbol demo = new Symbol.ClassSymbol(1, names.fromString("Demo"), null);
        Type intType = new Type(4, new Symbol(0, 0, names.fromString("int"), null, null));
        Type voidType = new Type(9, new Symbol(0, 0, names.fromString("void"), null, null));

        // class Demo { public op void ping(int n); void go() { send ping(1); } }
        Symbol.MethodSymbol ping = new Symbol.MethodSymbol(1, names.fromString("ping"),
            new Type.OperationType(List.of(intType), voidType, new List<Type>()), demo);
        Tree.VarDef n = new Tree.VarDef(mods(0), names.fromString("n"), new Tree.TypeIdent(4), null);
        Tree.OperationDef op = new Tree.OperationDef(mods(1), ping.name, new List<Tree.TypeParameter>(),
            List.of(n), new List<Tree.Expression>(), null, null);
        op.sym = ping;
        // Signature strings join the parameter type and the return type with To, as intTovoid does
        // for int to void; the identifier naming the op below is given the same string.
        op.sig = "intTovoid";
        op.ret = op.retString = "void";
        Tree.Ident opName = new Tree.Ident(ping.name);
        opName.sym = ping;
        opName.idType = 3;
        opName.sig = op.sig;
        Tree.Apply send = new Tree.Apply(null, opName, List.<Tree.Expression>of(new Tree.Literal(4, 1)), null);
        send.statType = 2;
        Tree.MethodDef go = new Tree.MethodDef(mods(0), names.fromString("go"), new Tree.TypeIdent(9),
            new List<Tree.TypeParameter>(), new List<Tree.VarDef>(), new List<Tree.Expression>(),
            new Tree.Block(0, List.<Tree>of(new Tree.Send(send))));
        go.sym = new Symbol.MethodSymbol(0, go.name, new Type(12, null), demo);
        Tree.ClassDef cdef = new Tree.ClassDef(mods(1), demo.name, new List<Tree.TypeParameter>(), null,
            new List<Tree.Expression>(), List.<Tree>of(op, go));
        out.println("== Pretty prints the translated class");
        new Pretty(out, true).printUnit(new Tree.TopLevel(null, List.<Tree>of(cdef)), cdef);

        out.println("== opGenClass writes the interface of an op taking an int and returning an int");
        // Names follow the same pattern as the void ops: Op_ plus the signature intToint, with the
        // single parameter spelled out as int arg0.
        new opGenClass(new Types(), "Op_intToint", List.of(intType), false, new List<Type>(), "int",
            "int arg0", "intToint", false, false).printJRSource(out);
        // Autoflush acts only on println, so anything written with plain print stays buffered
        // until this flush, and would otherwise come out after the next heading.
        out.flush();

        out.println("== An input op over RMI");
        InOp_voidTovoid_impl impl = new InOp_voidTovoid_impl();
        // UnicastRemoteObject exports the impl when it is constructed, so toStub finds its stub;
        // every call below goes over RMI to the same VM.
        InOp_voidTovoid inOp = (InOp_voidTovoid) RemoteObject.toStub(impl);
        out.println("stub: " + inOp.getClass().getName());
        out.println("length before send: " + inOp.length());
        // 42 is the timestamp. The send puts a record on the pending list, finds the op's lock
        // free, moves the record into the queue and frees the lock again, so length goes from 0 to
        // 1.
        inOp.send(42);
        out.println("length after send: " + inOp.length());
        // recv takes the inner lock, finds one record without waiting, removes it and releases the
        // lock, so this prints 42 and the next length is 0.
        out.println("received the invocation sent at " + inOp.recv().timestamp);
        out.println("length after recv: " + inOp.length());
        // Unexports the op and its lock with force; RMI keeps the VM running while objects stay
        // exported.
        impl.delete();
    }
}
