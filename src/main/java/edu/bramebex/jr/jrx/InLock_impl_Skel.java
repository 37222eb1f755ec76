/*
 * Serves the server side of remote calls on an InLock_impl through the older Java RMI skeleton
 * protocol. dispatch first settles which operation is meant: from a per-method hash when the
 * operation number is negative, otherwise by checking the interface hash. For the chosen operation
 * it reads any arguments from the call's input stream in declaration order and releases that
 * stream. It then invokes the matching InLock_impl method and writes any result to the stream from
 * getResultStream(true). The only shared state is the static operation table, whose positions
 * match the case numbers in dispatch.
 */
package edu.bramebex.jr.jrx;

import edu.bramebex.jr.Op;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class InLock_impl_Skel implements Skeleton
{
    /**
     * Index n of this table describes case n in dispatch, so reordering or inserting an entry
     * means renumbering both the hash mapping and the switch cases.
     */
    private static final Operation[] operations = {
	new Operation("boolean acquireInnerLock(long, boolean)"),
	new Operation("void forwardTo(edu.bramebex.jr.jrx.InLock)"),
	new Operation("edu.bramebex.jr.jrx.InLock getInnerLock()"),
	new Operation("edu.bramebex.jr.jrx.LockId getLockId()"),
	new Operation("boolean innerLorR(edu.bramebex.jr.Op)"),
	new Operation("void lock()"),
	new Operation("void lockEC()"),
	new Operation("boolean lock_or_register(edu.bramebex.jr.Op)"),
	new Operation("void releaseInnerLock(boolean, boolean)"),
	new Operation("void unlock()"),
	new Operation("void unlockEC()"),
	new Operation("void unlockMes()"),
	new Operation("long waitInnerLock()"),
	new Operation("void waitOnLock()")
    };
    
    /**
     * A call that supplies a nonnegative operation number must carry exactly this value, or
     * dispatch throws SkeletonMismatchException before touching the server object.
     */
    private static final long interfaceHash = -3543699386024498931L;
    
    /**
     * Callers get a copy of the array, so they cannot reorder or replace entries of the shared
     * table; the Operation objects themselves are not copied.
     */
    public Operation[] getOperations() {
	return (Operation[]) operations.clone();
    }
    
    @SuppressWarnings("fallthrough")
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
	throws Exception
    {
	// A negative opnum means the caller named the method by hash; for example hash
	// -322639764006758758L becomes opnum 0 and reaches acquireInnerLock. An unknown hash fails
	// here before any argument is read, and a nonnegative opnum is accepted only after the
	// interface hash matches.
	if (opnum < 0) {
	    // get opnum
		if (hash == -322639764006758758L)
		    opnum = 0; // acquireInnerLock(long, boolean)
		else if (hash == 6075948032268747886L)
		    opnum = 1; // forwardTo(InLock)
		else if (hash == 1775106134553612890L)
		    opnum = 2; // getInnerLock()
		else if (hash == -7368335108163745947L)
		    opnum = 3; // getLockId()
		else if (hash == -6835455486734693815L)
		    opnum = 4; // innerLorR(Op)
		else if (hash == 2311613389296443094L)
		    opnum = 5; // lock()
		else if (hash == -5421917614226145898L)
		    opnum = 6; // lockEC()
		else if (hash == 3797545709853772316L)
		    opnum = 7; // lock_or_register(Op)
		else if (hash == -7828064157827309267L)
		    opnum = 8; // releaseInnerLock(boolean, boolean)
		else if (hash == -1729999539893543100L)
		    opnum = 9; // unlock()
		else if (hash == 1551226948963737905L)
		    opnum = 10; // unlockEC()
		else if (hash == 8209733967898978891L)
		    opnum = 11; // unlockMes()
		else if (hash == 149410477485180920L)
		    opnum = 12; // waitInnerLock()
		else if (hash == 739318023199280401L)
		    opnum = 13; // waitOnLock()
		else
		    throw new UnmarshalException("invalid method hash");
	} else if (hash != interfaceHash)
	    throw new SkeletonMismatchException("interface hash mismatch");
	// The cast throws ClassCastException if obj is not an InLock_impl, and this happens before the
	// argument stream is opened.
	InLock_impl server = (InLock_impl) obj;
	switch (opnum) {
	case 0: // acquireInnerLock(long, boolean)
	    {
		long $param_long_1;
		boolean $param_boolean_2;
		try {
		    // Arguments must be read in the order the caller wrote them: the long first, then the
		    // boolean.
		    ObjectInput in = call.getInputStream();
		    $param_long_1 = in.readLong();
		    $param_boolean_2 = in.readBoolean();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling "
						 + "arguments", e);
		} finally {
		    // The finally block releases the input stream whether reading succeeded or failed, so
		    // the server method always runs after the stream is released.
		    call.releaseInputStream();
		}
		// Exceptions thrown by the server method are not caught here; they propagate out of
		// dispatch, which declares throws Exception.
		boolean $result = server.acquireInnerLock($param_long_1, $param_boolean_2);
		try {
		    // Passing true to getResultStream marks a normal return, and the boolean result is
		    // then written to that stream.
		    call.getResultStream(true).writeBoolean($result);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 1: // forwardTo(InLock)
	    {
		edu.bramebex.jr.jrx.InLock $param_InLock_1;
		try {
		    ObjectInput in = call.getInputStream();
		    // ClassNotFoundException, raised when the received object's class cannot be loaded, is
		    // wrapped as UnmarshalException, the same as an I/O failure.
		    $param_InLock_1 = (InLock) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling "
						 + "arguments", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling "
						 + "arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		server.forwardTo($param_InLock_1);
		try {
		    // Void operations still open the result stream with true, so the caller sees a normal
		    // return that carries no value.
		    call.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 2: // getInnerLock()
	    {
		// Methods with no arguments release the input stream at once, before invoking the server.
		call.releaseInputStream();
		edu.bramebex.jr.jrx.InLock $result = server.getInnerLock();
		try {
		    call.getResultStream(true).writeObject($result);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 3: // getLockId()
	    {
		call.releaseInputStream();
		edu.bramebex.jr.jrx.LockId $result = server.getLockId();
		try {
		    call.getResultStream(true).writeObject($result);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 4: // innerLorR(Op)
	    {
		edu.bramebex.jr.Op $param_Op_1;
		try {
		    ObjectInput in = call.getInputStream();
		    // innerLorR and lock_or_register unmarshal their single Op argument in the same way
		    // and both return a boolean.
		    $param_Op_1 = (edu.bramebex.jr.Op) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling "
						 + "arguments", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling "
						 + "arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		boolean $result = server.innerLorR($param_Op_1);
		try {
		    call.getResultStream(true).writeBoolean($result);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	// These no-argument void cases declare no locals, so they need no block braces.
	case 5: // lock()
	    call.releaseInputStream();
	    server.lock();
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	    
	case 6: // lockEC()
	    call.releaseInputStream();
	    server.lockEC();
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	    
	case 7: // lock_or_register(Op)
	    {
		edu.bramebex.jr.Op $param_Op_1;
		try {
		    ObjectInput in = call.getInputStream();
		    $param_Op_1 = (edu.bramebex.jr.Op) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling "
						 + "arguments", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling "
						 + "arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		boolean $result = server.lock_or_register($param_Op_1);
		try {
		    call.getResultStream(true).writeBoolean($result);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 8: // releaseInnerLock(boolean, boolean)
	    {
		boolean $param_boolean_1;
		boolean $param_boolean_2;
		try {
		    ObjectInput in = call.getInputStream();
		    // The first boolean read becomes the first parameter of releaseInnerLock, so the read
		    // order fixes which flag is which.
		    $param_boolean_1 = in.readBoolean();
		    $param_boolean_2 = in.readBoolean();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling "
						 + "arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		server.releaseInnerLock($param_boolean_1, $param_boolean_2);
		try {
		    call.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 9: // unlock()
	    call.releaseInputStream();
	    server.unlock();
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	    
	case 10: // unlockEC()
	    call.releaseInputStream();
	    server.unlockEC();
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	    
	case 11: // unlockMes()
	    call.releaseInputStream();
	    server.unlockMes();
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	    
	case 12: // waitInnerLock()
	    {
		call.releaseInputStream();
		long $result = server.waitInnerLock();
		try {
		    // The long result is written with writeLong, matching the primitive return type
		    // declared in the operation table.
		    call.getResultStream(true).writeLong($result);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 13: // waitOnLock()
	    call.releaseInputStream();
	    server.waitOnLock();
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	    
	// Reached only when a nonnegative opnum passed the interface-hash check but lies outside 0 to
	// 13, because the hash path assigns numbers only within that range.
	default:
	    throw new UnmarshalException("invalid method number");
	}
    }
}
