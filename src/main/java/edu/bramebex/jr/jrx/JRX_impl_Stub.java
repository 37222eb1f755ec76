/*
 * Client-side proxy for the JRX interface that forwards each interface method to a remote object
 * through the RemoteRef inherited from RemoteStub and returns the remote reply. A static
 * initializer picks one calling convention, once, for all instances. One is the reflective
 * RemoteRef.invoke, which takes a cached Method and a fixed long for each method. The other is the
 * older newCall, invoke and done sequence, which names a method by its index into the operations
 * table and writes the arguments into the call's stream itself. All methods share one exception
 * policy, and the only shared state is static and is written only during class initialization.
 */
package edu.bramebex.jr.jrx;

import edu.bramebex.jr.QuiescenceRegistrationException;
import edu.bramebex.jr.QuiescentCap;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Implements JRX purely by delegation and keeps no per-instance state beyond the inherited ref, so
 * what each method returns depends on the remote object that ref points to.
 */
public final class JRX_impl_Stub
    extends RemoteStub
    implements JRX, Remote
{
    /**
     * Signature table read only by the legacy path. Each method passes its own position here to
     * newCall; for example, destroyVM passes 5, the sixth entry. Entries are sorted by name and
     * then by parameter list, so adding or reordering a method means renumbering every newCall
     * index, and the receiving side must use the same table.
     */
    private static final Operation[] operations = {
	new Operation("edu.bramebex.jr.jrx.InLock createRemoteLock()"),
	new Operation("edu.bramebex.jr.jrx.VM createVM(edu.bramebex.jr.jrx.VM, java.lang.String)"),
	new Operation("edu.bramebex.jr.jrx.VM createVM(edu.bramebex.jr.jrx.VM, java.lang.String, java.lang.String, java.lang.Class[], java.lang.Object[])"),
	new Operation("edu.bramebex.jr.jrx.VM createVM(java.lang.String, java.lang.String)"),
	new Operation("edu.bramebex.jr.jrx.VM createVM(java.lang.String, java.lang.String, java.lang.String, java.lang.Class[], java.lang.Object[])"),
	new Operation("boolean destroyVM(java.lang.String)"),
	new Operation("void exit(int)"),
	new Operation("java.lang.Class getParamTypes(java.lang.String)[]"),
	new Operation("java.lang.Object getParamValues(java.lang.String)[]"),
	new Operation("edu.bramebex.jr.jrx.RemoteOutputStream getStdErr()"),
	new Operation("edu.bramebex.jr.jrx.RemoteInputStream getStdIn()"),
	new Operation("edu.bramebex.jr.jrx.RemoteOutputStream getStdOut()"),
	new Operation("void hello(java.lang.String, edu.bramebex.jr.jrx.VM, boolean)"),
	new Operation("void idle(java.lang.String)"),
	new Operation("void lockEC()"),
	new Operation("void notIdle(java.lang.String)"),
	new Operation("void ping()"),
	new Operation("void registerQuiescenceAction(edu.bramebex.jr.QuiescentCap)"),
	new Operation("void unlockEC()")
    };
    
    /**
     * Passed to every legacy newCall so both ends can check they agree on the interface; it has to
     * stay in step with the receiving side.
     */
    private static final long interfaceHash = 2256635298830076350L;
    
    /**
     * Fixed serial version used when the stub itself is serialized, as when it is passed or
     * returned in a remote call; keeping it stable keeps serialized stubs readable.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Set only in the static block and read by every method to choose a path; class initialization
     * completes before any instance method runs, so every thread sees the final value.
     */
    private static boolean useNewInvoke;
    /**
     * Cached reflective handles, one per interface method, read only when useNewInvoke is true; if
     * a lookup fails partway, the later ones stay null but are never read, because the flag is
     * then false.
     */
    private static Method $method_createRemoteLock_0;
    private static Method $method_createVM_1;
    private static Method $method_createVM_2;
    private static Method $method_createVM_3;
    private static Method $method_createVM_4;
    private static Method $method_destroyVM_5;
    private static Method $method_exit_6;
    private static Method $method_getParamTypes_7;
    private static Method $method_getParamValues_8;
    private static Method $method_getStdErr_9;
    private static Method $method_getStdIn_10;
    private static Method $method_getStdOut_11;
    private static Method $method_hello_12;
    private static Method $method_idle_13;
    private static Method $method_lockEC_14;
    private static Method $method_notIdle_15;
    private static Method $method_ping_16;
    private static Method $method_registerQuiescenceAction_17;
    private static Method $method_unlockEC_18;
    
    // Use the reflective RemoteRef.invoke when the runtime has it; otherwise fall back to the operation-index protocol.
    static {
	try {
	    // Probes for the four-argument invoke(Remote, Method, Object[], long); if this RemoteRef
	    // lacks it, NoSuchMethodException skips every lookup below.
	    RemoteRef.class.getMethod("invoke", new java.lang.Class<?>[] { Remote.class,Method.class,Object[].class,long.class });
	    useNewInvoke = true;
	    // Each lookup must give the exact parameter types of a JRX method; a mismatch throws
	    // NoSuchMethodException, which sends the whole stub back to the legacy path instead of
	    // failing class loading.
	    $method_createRemoteLock_0 = JRX.class.getMethod("createRemoteLock", new java.lang.Class<?>[] {  });
	    $method_createVM_1 = JRX.class.getMethod("createVM", new java.lang.Class<?>[] { VM.class,String.class });
	    $method_createVM_2 = JRX.class.getMethod("createVM", new java.lang.Class<?>[] { VM.class,String.class,String.class,Class[].class,Object[].class });
	    $method_createVM_3 = JRX.class.getMethod("createVM", new java.lang.Class<?>[] { String.class,String.class });
	    $method_createVM_4 = JRX.class.getMethod("createVM", new java.lang.Class<?>[] { String.class,String.class,String.class,Class[].class,Object[].class });
	    $method_destroyVM_5 = JRX.class.getMethod("destroyVM", new java.lang.Class<?>[] { String.class });
	    $method_exit_6 = JRX.class.getMethod("exit", new java.lang.Class<?>[] { int.class });
	    $method_getParamTypes_7 = JRX.class.getMethod("getParamTypes", new java.lang.Class<?>[] { String.class });
	    $method_getParamValues_8 = JRX.class.getMethod("getParamValues", new java.lang.Class<?>[] { String.class });
	    $method_getStdErr_9 = JRX.class.getMethod("getStdErr", new java.lang.Class<?>[] {  });
	    $method_getStdIn_10 = JRX.class.getMethod("getStdIn", new java.lang.Class<?>[] {  });
	    $method_getStdOut_11 = JRX.class.getMethod("getStdOut", new java.lang.Class<?>[] {  });
	    $method_hello_12 = JRX.class.getMethod("hello", new java.lang.Class<?>[] { String.class,VM.class,boolean.class });
	    $method_idle_13 = JRX.class.getMethod("idle", new java.lang.Class<?>[] { String.class });
	    $method_lockEC_14 = JRX.class.getMethod("lockEC", new java.lang.Class<?>[] {  });
	    $method_notIdle_15 = JRX.class.getMethod("notIdle", new java.lang.Class<?>[] { String.class });
	    $method_ping_16 = JRX.class.getMethod("ping", new java.lang.Class<?>[] {  });
	    $method_registerQuiescenceAction_17 = JRX.class.getMethod("registerQuiescenceAction", new java.lang.Class<?>[] { QuiescentCap.class });
	    $method_unlockEC_18 = JRX.class.getMethod("unlockEC", new java.lang.Class<?>[] {  });
	} catch (java.lang.NoSuchMethodException e) {
	    // Reached either because the runtime lacks the reflective invoke or because a JRX lookup
	    // failed after the flag was already set true; overwriting it with false covers both cases.
	    useNewInvoke = false;
	}
    }

     /**
      * Leaves ref unset, for the case where the stub is rebuilt by deserialization, which restores
      * the reference afterwards.
      */
     public JRX_impl_Stub()
    {
	super();
    }
    
     /**
      * Normal construction: every call made on this instance goes through the given ref.
      */
     public JRX_impl_Stub(RemoteRef ref)
    {
	super(ref);
    }
    
     /**
      * Takes no arguments, so neither path marshals anything: the reflective call passes null for
      * the parameters, and the legacy call writes nothing before invoke.
      */
     public InLock createRemoteLock() throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The long is this method's operation number and stays paired with
		// $method_createRemoteLock_0; giving it another method's value would name the wrong
		// operation.
		Object $result = ref.invoke(this, $method_createRemoteLock_0, null, 4958605430533226096L);
		return ((InLock) $result);
	    } else {
		// Index 0 selects the first entry of operations; the returned call object carries the
		// streams used for arguments and for the reply.
		RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
		// Sends the request and completes the exchange before the reply stream is read below.
		ref.invoke(call);
		InLock $result;
		try {
		    // The reply is deserialized and then cast; a reply of another type raises
		    // ClassCastException, which is a RuntimeException and so leaves through the outer
		    // catch unchanged.
		    ObjectInput in = call.getInputStream();
		    $result = (InLock) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    // done sits in finally so the call is released whether reading the reply succeeds or
		    // throws.
		    ref.done(call);
		}
		return $result;
	    }
	} catch (RuntimeException e) {
	    // Runtime exceptions and RemoteException subclasses, including the MarshalException and
	    // UnmarshalException thrown inside this method, are rethrown as they are; only other
	    // checked exceptions reach the wrapping clause.
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    // ref.invoke is declared to throw Exception, so any checked exception the interface does
	    // not declare is wrapped to fit the throws RemoteException signature.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
     /**
      * Forwards both arguments and returns the VM the remote side sends back, cast on arrival.
      */
     public VM createVM(VM a0, java.lang.String a1) throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_createVM_1, new java.lang.Object[] { a0,a1 }, -2124175089972949068L);
		return ((VM) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    // Arguments are written in parameter order, the order the receiving side reads them
		    // in; swapping these writes would hand it mismatched values.
		    out.writeObject(a0);
		    out.writeObject(a1);
		} catch (IOException e) {
		    // The failure happened while writing the arguments, before invoke was reached, which
		    // MarshalException distinguishes from UnmarshalException on the reply side.
		    throw new MarshalException("error marshalling arguments", e);
		}
		// Invoke runs only after every argument has been written to the call's output stream.
		ref.invoke(call);
		VM $result;
		try {
		    ObjectInput in = call.getInputStream();
		    $result = (VM) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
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
      * Five-argument variant at index 2. The Class array and the Object array are each written as
      * a whole object, so every element of a4 must be serializable; a non-serializable element
      * throws an IOException that becomes MarshalException.
      */
     public VM createVM(VM a0, java.lang.String a1, java.lang.String a2, java.lang.Class[] a3, java.lang.Object[] a4) throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_createVM_2, new java.lang.Object[] { a0,a1,a2,a3,a4 }, -7936889869714412484L);
		return ((VM) $result);
	    } else {
		// Index 2 matches the third operations entry, whose parameter list is VM, String, String,
		// Class[], Object[].
		RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(a0);
		    out.writeObject(a1);
		    out.writeObject(a2);
		    out.writeObject(a3);
		    out.writeObject(a4);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		VM $result;
		try {
		    ObjectInput in = call.getInputStream();
		    $result = (VM) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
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
      * String-first two-argument form at index 3; it has its own Method and operation number, so
      * overloads are told apart by parameter types, not by name.
      */
     public VM createVM(java.lang.String a0, java.lang.String a1) throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_createVM_3, new java.lang.Object[] { a0,a1 }, -8197535625163685846L);
		return ((VM) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(a0);
		    out.writeObject(a1);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		VM $result;
		try {
		    ObjectInput in = call.getInputStream();
		    $result = (VM) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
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
      * Index 4, the last of the createVM overloads; it writes its arguments in the same order as
      * the VM-first five-argument form.
      */
     public VM createVM(java.lang.String a0, java.lang.String a1, java.lang.String a2, java.lang.Class[] a3, java.lang.Object[] a4) throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_createVM_4, new java.lang.Object[] { a0,a1,a2,a3,a4 }, 723050328069409408L);
		return ((VM) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(a0);
		    out.writeObject(a1);
		    out.writeObject(a2);
		    out.writeObject(a3);
		    out.writeObject(a4);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		VM $result;
		try {
		    ObjectInput in = call.getInputStream();
		    $result = (VM) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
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
      * Boolean result: the reflective path gets a boxed Boolean and unboxes it, while the legacy
      * path reads a raw boolean, so only IOException can arise while reading.
      */
     public boolean destroyVM(java.lang.String a0) throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_destroyVM_5, new java.lang.Object[] { a0 }, -1153495927983429982L);
		return ((java.lang.Boolean) $result).booleanValue();
	    } else {
		RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(a0);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		boolean $result;
		try {
		    ObjectInput in = call.getInputStream();
		    // readBoolean reads the primitive directly rather than an object, matching the
		    // primitive result type in the operations entry.
		    $result = in.readBoolean();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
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
      * The int argument is boxed into an Integer on the reflective path and written raw with
      * writeInt on the legacy path; for example, exit(3) sends Integer 3 or the four bytes of int
      * 3.
      */
     public void exit(int a0) throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		// Void result, so whatever invoke returns is discarded.
		ref.invoke(this, $method_exit_6, new java.lang.Object[] { new java.lang.Integer(a0) }, -2480668159334031462L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeInt(a0);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		// There is no reply to read, so done follows invoke directly.
		ref.done(call);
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
      * Returns the Class array as deserialized; a null reply passes the cast and is returned as
      * null.
      */
     public java.lang.Class[] getParamTypes(java.lang.String a0) throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getParamTypes_7, new java.lang.Object[] { a0 }, -2522004148600074229L);
		return ((java.lang.Class[]) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(a0);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		java.lang.Class[] $result;
		try {
		    ObjectInput in = call.getInputStream();
		    // Each Class in the array must be loadable here, or ClassNotFoundException is raised
		    // and becomes UnmarshalException.
		    $result = (java.lang.Class[]) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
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
      * Same shape as getParamTypes at index 8. The elements are deserialized along with the array,
      * so each element's class must be loadable on this side.
      */
     public java.lang.Object[] getParamValues(java.lang.String a0) throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getParamValues_8, new java.lang.Object[] { a0 }, 5517878391719524579L);
		return ((java.lang.Object[]) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(a0);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		java.lang.Object[] $result;
		try {
		    ObjectInput in = call.getInputStream();
		    $result = (java.lang.Object[]) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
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
      * Index 9; the deserialized reply is cast to RemoteOutputStream.
      */
     public RemoteOutputStream getStdErr() throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getStdErr_9, null, -861264043186982746L);
		return ((RemoteOutputStream) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
		ref.invoke(call);
		RemoteOutputStream $result;
		try {
		    ObjectInput in = call.getInputStream();
		    $result = (RemoteOutputStream) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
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
      * Index 10; same no-argument pattern as getStdErr, with a RemoteInputStream result.
      */
     public RemoteInputStream getStdIn() throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getStdIn_10, null, -1776380090249855585L);
		return ((RemoteInputStream) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
		ref.invoke(call);
		RemoteInputStream $result;
		try {
		    ObjectInput in = call.getInputStream();
		    $result = (RemoteInputStream) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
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
      * Index 11; it shares its result type with getStdErr but has its own operations entry and
      * operation number.
      */
     public RemoteOutputStream getStdOut() throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getStdOut_11, null, 3033332726151207498L);
		return ((RemoteOutputStream) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
		ref.invoke(call);
		RemoteOutputStream $result;
		try {
		    ObjectInput in = call.getInputStream();
		    $result = (RemoteOutputStream) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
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
      * Mixes argument kinds: two objects go through writeObject and the boolean through
      * writeBoolean, in that order, while the reflective path boxes the boolean instead.
      */
     public void hello(java.lang.String a0, VM a1, boolean a2) throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_hello_12, new java.lang.Object[] { a0,a1,new java.lang.Boolean(a2) }, 2071919718626270805L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(a0);
		    out.writeObject(a1);
		    // The boolean is written last, matching its position as the third parameter.
		    out.writeBoolean(a2);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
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
      * Single String argument at index 13 and no result.
      */
     public void idle(java.lang.String a0) throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_idle_13, new java.lang.Object[] { a0 }, -8019529393805681611L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(a0);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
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
      * No arguments and no result, so the legacy path is only newCall, invoke and done.
      */
     public void lockEC() throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_lockEC_14, null, -5421917614226145898L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
		ref.invoke(call);
		ref.done(call);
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
      * Index 15; same shape as idle, told apart only by its operations entry and operation number.
      */
     public void notIdle(java.lang.String a0) throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_notIdle_15, new java.lang.Object[] { a0 }, 4452668740480268021L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(a0);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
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
      * Index 16; nothing is returned, so the caller sees only whether the call completed or threw.
      */
     public void ping() throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_ping_16, null, 5866401369815527589L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
     /**
      * Declares an application exception alongside RemoteException, which changes the catch
      * sequence below.
      */
     public void registerQuiescenceAction(QuiescentCap a0) throws QuiescenceRegistrationException, RemoteException
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_registerQuiescenceAction_17, new java.lang.Object[] { a0 }, 8483303157178427435L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(a0);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (QuiescenceRegistrationException e) {
	    // QuiescenceRegistrationException is declared by the interface, so it is caught and
	    // rethrown here before the generic Exception clause could wrap it in UnexpectedException.
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
     /**
      * Index 18, the last operations entry. It is a separate remote call from lockEC, each made on
      * its own call object.
      */
     public void unlockEC() throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_unlockEC_18, null, 1551226948963737905L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    // Same wrapping rule as every other method here, written with fully qualified names.
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
}
