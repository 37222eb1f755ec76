/*
 * Client-side RMI proxy for the InLock remote interface: each interface method is turned into a
 * call on the inherited RemoteRef, so a caller holding this object drives a lock object that lives
 * in another JVM. A static initializer decides once per class load which of two calling
 * conventions every method uses. With the reflective convention, arguments go into an Object[] and
 * the result comes back as a boxed value. With the stream convention, the method writes arguments
 * to and reads results from a RemoteCall by operation index, and must end each call with done. All
 * methods share the same exception translation, so callers only ever see RuntimeException or
 * RemoteException subclasses.
 */
package edu.bramebex.jr.jrx;

import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

final public class InLock_impl_Stub
    extends RemoteStub
    implements InLock, Remote
{
    /**
     * The position of each entry is the operation number passed to newCall by the matching method
     * (acquireInnerLock is 0, waitOnLock is 13). In the stream convention the server picks the
     * method by this index plus interfaceHash, so reordering or inserting entries would dispatch
     * calls to the wrong method.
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
     * Sent with every stream-convention call together with the operation index; the receiving side
     * must hold the same value for the call to be accepted.
     */
    private static final long interfaceHash = -3543699386024498931L;
    /**
     * Fixed so that a serialized instance of this class, as sent when the proxy is passed as an
     * argument or result, stays readable by peers that load this class.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Written only by the static initializer; when true, every method takes the reflective invoke
     * path and the $method_ fields below are non-null.
     */
    private static boolean useNewInvoke;
    private static java.lang.reflect.Method $method_acquireInnerLock_0;
    private static java.lang.reflect.Method $method_forwardTo_1;
    private static java.lang.reflect.Method $method_getInnerLock_2;
    private static java.lang.reflect.Method $method_getLockId_3;
    private static java.lang.reflect.Method $method_innerLorR_4;
    private static java.lang.reflect.Method $method_lock_5;
    private static java.lang.reflect.Method $method_lockEC_6;
    private static java.lang.reflect.Method $method_lock_or_register_7;
    private static java.lang.reflect.Method $method_releaseInnerLock_8;
    private static java.lang.reflect.Method $method_unlock_9;
    private static java.lang.reflect.Method $method_unlockEC_10;
    private static java.lang.reflect.Method $method_unlockMes_11;
    private static java.lang.reflect.Method $method_waitInnerLock_12;
    private static java.lang.reflect.Method $method_waitOnLock_13;
    
    static {
	// Probes for RemoteRef.invoke(Remote, Method, Object[], long); if the runtime lacks it,
	// getMethod throws and the catch selects the stream convention instead.
	try {
	    (java.rmi.server.RemoteRef.class).getMethod("invoke", new Class[] {
		java.rmi.Remote.class,
		java.lang.reflect.Method.class,
		java.lang.Object[].class,
		long.class
	    });
	    // Set before the InLock lookups, so a NoSuchMethodException from any of the getMethod
	    // calls below also reaches the catch and switches the flag back to false.
	    useNewInvoke = true;
	    $method_acquireInnerLock_0 = (edu.bramebex.jr.jrx.InLock.class).getMethod("acquireInnerLock", new Class[] {
		long.class,
		boolean.class
	    });
	    $method_forwardTo_1 = (edu.bramebex.jr.jrx.InLock.class).getMethod("forwardTo", new Class[] {
		edu.bramebex.jr.jrx.InLock.class });
	    $method_getInnerLock_2 = (edu.bramebex.jr.jrx.InLock.class).getMethod("getInnerLock", new Class[] {}
					     );
	    $method_getLockId_3 = (edu.bramebex.jr.jrx.InLock.class).getMethod("getLockId", new Class[] {});
	    $method_innerLorR_4 = (edu.bramebex.jr.jrx.InLock.class).getMethod("innerLorR", new Class[] {
		edu.bramebex.jr.Op.class });
	    $method_lock_5 = (edu.bramebex.jr.jrx.InLock.class).getMethod("lock", new Class[] {});
	    $method_lockEC_6 = (edu.bramebex.jr.jrx.InLock.class).getMethod("lockEC", new Class[] {});
	    $method_lock_or_register_7 = (edu.bramebex.jr.jrx.InLock.class).getMethod("lock_or_register", new Class[] {
		edu.bramebex.jr.Op.class });
	    $method_releaseInnerLock_8 = (edu.bramebex.jr.jrx.InLock.class).getMethod("releaseInnerLock", new Class[] {
		boolean.class,
		boolean.class
	    });
	    $method_unlock_9 = (edu.bramebex.jr.jrx.InLock.class).getMethod("unlock", new Class[] {});
	    $method_unlockEC_10 = (edu.bramebex.jr.jrx.InLock.class).getMethod("unlockEC", new Class[] {});
	    $method_unlockMes_11 = (edu.bramebex.jr.jrx.InLock.class).getMethod("unlockMes", new Class[] {});
	    $method_waitInnerLock_12 = (edu.bramebex.jr.jrx.InLock.class).getMethod("waitInnerLock",
										new Class[] {}
	    									);
	    $method_waitOnLock_13 = (edu.bramebex.jr.jrx.InLock.class).getMethod("waitOnLock", new Class[] {});
	}
	catch (NoSuchMethodException exception) {
	    // From here on every method uses newCall/invoke/done with the operations table and
	    // interfaceHash.
	    useNewInvoke = false;
	}
    }
    
    /**
     * Leaves the inherited ref unset; every method dereferences ref, so a reference must be
     * supplied before any remote method is called.
     */
    public InLock_impl_Stub() {
    }
    
    /**
     * Binds the proxy to the reference that carries all its calls.
     */
    public InLock_impl_Stub(RemoteRef $ref) {
	super($ref);
    }
    
    /**
     * Arguments travel in declared order, timeout then wait, in both conventions; the server side
     * reads them in that same order, so swapping them would silently misread the values.
     */
    public boolean acquireInnerLock(long timeout, boolean wait)
	throws RemoteException
	{
	Object $result;
	try {
	    boolean $retval;
	    if (useNewInvoke) {
		Object[] $params = {
		    (timeout),
		    (wait)
		};
		// The trailing long is the per-method hash the server uses to find the target method; each
		// method in this class passes its own constant.
		$result = super.ref.invoke(this, $method_acquireInnerLock_0,
		    $params, -322639764006758758L);
		// The reflective invoke returns the primitive result wrapped, so a non-Boolean reply would
		// fail here with ClassCastException, which the catch below rethrows unchanged.
		$retval = ((Boolean) $result).booleanValue();
	    } else {
		// Operation 0 is the acquireInnerLock entry in operations.
		java.rmi.server.RemoteCall $call = super.ref.newCall((RemoteObject) this,
		    operations, 0, interfaceHash);
		try {
		    java.io.ObjectOutput $out = $call.getOutputStream();
		    $out.writeLong(timeout);
		    $out.writeBoolean(wait);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException(
			"error marshalling arguments", e);
		}
		// The arguments are complete before invoke sends them; done sits in finally so the call is
		// released even when reading the reply fails.
		super.ref.invoke($call);
		try {
		    java.io.ObjectInput $in = $call.getInputStream();
		    $retval = $in.readBoolean();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException(
			"error unmarshalling return", e);
		} finally {
		    super.ref.done($call);
		}
	    }
	    return $retval;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }
    
    /**
     * The InLock argument is serialized with writeObject, so it must be serializable or a remote
     * object the RMI runtime can send.
     */
    public void forwardTo(InLock il) throws RemoteException {
	try {
	    if (useNewInvoke) {
		Object[] $params = new Object[] {
		    il
		};
		ref.invoke(this, $method_forwardTo_1, $params,
		    6075948032268747886L);
	    } else {
		java.rmi.server.RemoteCall $call =
		    ref.newCall((RemoteObject) this, operations, 1, interfaceHash);
		try {
		    java.io.ObjectOutput $out = $call.getOutputStream();
		    $out.writeObject(il);
		} catch (java.io.IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		// There is no reply to read, so done follows invoke directly rather than sitting in a
		// finally block.
		ref.invoke($call);
		ref.done($call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Passes null as the argument array because the method takes no parameters.
     */
    public InLock getInnerLock()  throws java.rmi.RemoteException {
	try {
	    Object $result;
	    if (useNewInvoke) {
		$result = super.ref.invoke(this, $method_getInnerLock_2, null,
		    1775106134553612890L);
	    } else {
		java.rmi.server.RemoteCall $call = super.ref.newCall((RemoteObject) this,
		    operations, 2, interfaceHash);
		super.ref.invoke($call);
		try {
		    java.io.ObjectInput $in = $call.getInputStream();
		    // readObject can fail with IOException or with ClassNotFoundException when the
		    // returned object's class cannot be loaded here; both become UnmarshalException.
		    $result = $in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException(
			"error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException(
			"error unmarshalling return", e);
		} finally {
		    super.ref.done($call);
		}
	    }
	    // A null reply passes the cast and is returned as null.
	    return (edu.bramebex.jr.jrx.InLock) $result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }
    
    /**
     * Same request/reply shape as getInnerLock, using operation 3 and returning the object read
     * from the reply as a LockId.
     */
    public LockId getLockId() throws RemoteException {
	try {
	    Object $result;
	    if (useNewInvoke) {
		$result = super.ref.invoke(this, $method_getLockId_3, null,
		    -7368335108163745947L);
	    } else {
		java.rmi.server.RemoteCall $call = super.ref.newCall((RemoteObject) this,
		    operations, 3, interfaceHash);
		super.ref.invoke($call);
		try {
		    java.io.ObjectInput $in = $call.getInputStream();
		    $result = $in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException(
			"error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException(
			"error unmarshalling return", e);
		} finally {
		    super.ref.done($call);
		}
	    }
	    return (LockId) $result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }
    
    /**
     * The Op argument is serialized whole into the call, so the server works on its own copy of
     * what is sent.
     */
    public boolean innerLorR(edu.bramebex.jr.Op op) throws RemoteException {
	try {
	    Object $result;
	    if (useNewInvoke) {
		Object[] $params = new Object[] { op };
		$result = super.ref.invoke(this, $method_innerLorR_4,
		    $params, -6835455486734693815L);
	    } else {
		java.rmi.server.RemoteCall $call = super.ref.newCall((RemoteObject) this,
		    operations, 4, interfaceHash);
		try {
		    java.io.ObjectOutput $out = $call.getOutputStream();
		    $out.writeObject(op);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException(
			"error marshalling arguments", e);
		}
		super.ref.invoke($call);
		try {
		    java.io.ObjectInput $in = $call.getInputStream();
		    // readBoolean's result is autoboxed into $result, so both conventions meet at the same
		    // unboxing step below.
		    $result = $in.readBoolean();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException(
			"error unmarshalling return", e);
		} finally {
		    super.ref.done($call);
		}
	    }
	    return ((Boolean) $result).booleanValue();
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }
    
    /**
     * With no arguments and no result, the stream path opens no output or input stream, only sends
     * and releases the call.
     */
    public void lock() throws RemoteException {
	try {
	    if (useNewInvoke) {
		super.ref.invoke(this, $method_lock_5, null,
		    2311613389296443094L);
	    } else {
		java.rmi.server.RemoteCall $call = super.ref.newCall((RemoteObject) this,
		    operations, 5, interfaceHash);
		super.ref.invoke($call);
		super.ref.done($call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }
    
    /**
     * Same no-argument, no-result shape as lock, using operation 6.
     */
    public void lockEC() throws RemoteException {
	try {
	    if (useNewInvoke) {
		super.ref.invoke(this, $method_lockEC_6, null,
		    -5421917614226145898L);
	    } else {
		java.rmi.server.RemoteCall $call = super.ref.newCall((RemoteObject) this,
		    operations, 6, interfaceHash);
		super.ref.invoke($call);
		super.ref.done($call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }
    
    /**
     * Same marshalling as innerLorR (one serialized Op in, one boolean out) but bound to operation
     * 7 and its own method hash.
     */
    public boolean lock_or_register(edu.bramebex.jr.Op op) throws RemoteException {
	try {
	    Object $result;
	    if (useNewInvoke) {
		Object[] $params = new Object[] { op };
		$result = super.ref.invoke(this, $method_lock_or_register_7,
		    $params, 3797545709853772316L);
	    } else {
		java.rmi.server.RemoteCall $call = super.ref.newCall((RemoteObject) this,
		    operations, 7, interfaceHash);
		try {
		    java.io.ObjectOutput $out = $call.getOutputStream();
		    $out.writeObject(op);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException(
			"error marshalling arguments", e);
		}
		super.ref.invoke($call);
		try {
		    java.io.ObjectInput $in = $call.getInputStream();
		    $result = $in.readBoolean();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException(
			"error unmarshalling return", e);
		} finally {
		    super.ref.done($call);
		}
	    }
	    return ((Boolean) $result).booleanValue();
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }
    
    /**
     * Writes retainLock before runStartAfter; the two booleans are positional, so the order here
     * must match the interface signature.
     */
    public void releaseInnerLock(boolean retainLock, boolean runStartAfter)
	throws RemoteException
	{
	try {
	    if (useNewInvoke) {
		Object[] $params = {
		    (retainLock),
		    (runStartAfter)
		};
		super.ref.invoke(this, $method_releaseInnerLock_8, $params,
		    -7828064157827309267L);
	    } else {
		java.rmi.server.RemoteCall $call = super.ref.newCall((RemoteObject) this,
		    operations, 8, interfaceHash);
		try {
		    java.io.ObjectOutput $out = $call.getOutputStream();
		    $out.writeBoolean(retainLock);
		    $out.writeBoolean(runStartAfter);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException(
			"error marshalling arguments", e);
		}
		super.ref.invoke($call);
		super.ref.done($call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }
    
    /**
     * Same no-argument, no-result shape as lock, using operation 9.
     */
    public void unlock() throws RemoteException {
	try {
	    if (useNewInvoke) {
		super.ref.invoke(this, $method_unlock_9, null,
		    -1729999539893543100L);
	    } else {
		java.rmi.server.RemoteCall $call = super.ref.newCall((RemoteObject) this,
		    operations, 9, interfaceHash);
		super.ref.invoke($call);
		super.ref.done($call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }
    
    /**
     * Same no-argument, no-result shape as lock, using operation 10.
     */
    public void unlockEC() throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		super.ref.invoke(this, $method_unlockEC_10, null,
		    1551226948963737905L);
	    } else {
		java.rmi.server.RemoteCall $call = super.ref.newCall((RemoteObject) this,
		    operations, 10, interfaceHash);
		super.ref.invoke($call);
		super.ref.done($call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }
    
    /**
     * Same no-argument, no-result shape as lock, using operation 11.
     */
    public void unlockMes() throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		super.ref.invoke(this, $method_unlockMes_11, null,
		    8209733967898978891L);
	    } else {
		java.rmi.server.RemoteCall $call = super.ref.newCall((RemoteObject) this,
		    operations, 11, interfaceHash);
		super.ref.invoke($call);
		super.ref.done($call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }
    
    /**
     * The stream path reads a primitive long and autoboxes it, and the reflective path returns a
     * Long, so the single cast at the end serves both.
     */
    public long waitInnerLock() throws RemoteException {
	try {
	    Object $result;
	    if (useNewInvoke) {
		$result = super.ref.invoke(this, $method_waitInnerLock_12, null,
		    149410477485180920L);
	    } else {
		java.rmi.server.RemoteCall $call = super.ref.newCall((RemoteObject) this,
		    operations, 12, interfaceHash);
		super.ref.invoke($call);
		try {
		    java.io.ObjectInput $in = $call.getInputStream();
		    $result = $in.readLong();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException(
			"error unmarshalling return", e);
		} finally {
		    super.ref.done($call);
		}
	    }
	    return ((Long) $result).longValue();
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }

    /**
     * Operation 13 is the last entry in operations; a new interface method would need a new entry,
     * a new $method_ field and its own hash.
     */
    public void waitOnLock() throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		super.ref.invoke(this, $method_waitOnLock_13, null,
		    739318023199280401L);
	    } else {
		java.rmi.server.RemoteCall $call = super.ref.newCall((RemoteObject) this,
		    operations, 13, interfaceHash);
		super.ref.invoke($call);
		super.ref.done($call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException(
		"undeclared checked exception", e);
	}
    }
    
}
