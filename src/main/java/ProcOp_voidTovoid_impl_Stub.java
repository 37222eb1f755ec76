/*
 * Client-side proxy that forwards each of the twenty operations of ProcOp_voidTovoid and Op to a
 * remote object through the RemoteRef `ref` inherited from RemoteStub. The static initializer
 * checks whether RemoteRef has the four-argument invoke(Remote, Method, Object[], long). If it
 * does, the initializer looks up one reflective Method per operation and sets useNewInvoke. Each
 * public method then either hands boxed arguments and a per-method hash to that invoke, or opens a
 * RemoteCall by operation index and interfaceHash, writes the arguments, invokes, reads any result
 * and calls done. In both paths, every checked exception other than RemoteException is wrapped in
 * UnexpectedException.
 */
import edu.bramebex.jr.InOpIterator;
import edu.bramebex.jr.Op;
import edu.bramebex.jr.RemoteHandler;
import edu.bramebex.jr.jrx.InLock;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class ProcOp_voidTovoid_impl_Stub
    extends RemoteStub
    implements ProcOp_voidTovoid, Op, Remote
{
    /**
     * The fallback path in each method passes an index into this array, from 0 for call(long) to
     * 19 for send(long, Exception). Entry order must therefore match those index literals. For
     * example, cosend(long, RemoteHandler) passes 5, the sixth entry. Reordering the array or
     * inserting an entry would make the remote side run a different operation than the one the
     * caller invoked.
     */
    private static final Operation[] operations = {
	new Operation("void call(long)"),
	new Operation("Cap_voidTovoid cocall(long)"),
	new Operation("Cap_voidTovoid cocall(long, edu.bramebex.jr.RemoteHandler, Cap_voidTovoid)"),
	new Operation("Cap_voidTovoid cosend(long)"),
	new Operation("Cap_voidTovoid cosend(long, Op_voidTovoid.JRProxyOp, edu.bramebex.jr.RemoteHandler, java.lang.Exception)"),
	new Operation("Cap_voidTovoid cosend(long, edu.bramebex.jr.RemoteHandler)"),
	new Operation("Cap_voidTovoid cosend(long, java.lang.Exception)"),
	new Operation("void delete()"),
	new Operation("void delete(boolean)"),
	new Operation("void deliverPendingMessages()"),
	new Operation("edu.bramebex.jr.InOpIterator elements()"),
	new Operation("long getFirstTime()"),
	new Operation("edu.bramebex.jr.jrx.InLock getLock()"),
	new Operation("boolean isRemote(java.lang.String)"),
	new Operation("int length()"),
	new Operation("Recv_voidTovoid recv()"),
	new Operation("void send(long)"),
	new Operation("void send(long, Op_voidTovoid.JRProxyOp, edu.bramebex.jr.RemoteHandler, java.lang.Exception)"),
	new Operation("void send(long, edu.bramebex.jr.RemoteHandler)"),
	new Operation("void send(long, java.lang.Exception)")
    };
    
    /**
     * Sent by ref.newCall together with the operation index on every fallback call, so both ends
     * can agree they use the same operation table. It is never used on the reflective path, which
     * sends a per-method hash instead.
     */
    private static final long interfaceHash = 7502899851062216197L;
    /**
     * RemoteStub is serializable, and stubs are usually passed by value; this fixed value is the
     * version of that serialized form.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Written only in the static initializer and read by every method to pick a path. It is true
     * only if the probe and all twenty lookups below succeeded. A partial failure leaves it false,
     * so a Method field that is still null is never passed to ref.invoke.
     */
    private static boolean useNewInvoke;
    /**
     * Each suffix number equals the operation's index in operations and the index literal used in
     * the same method's fallback branch. For example, $method_send_19 and index 19 both denote
     * send(long, Exception).
     */
    private static java.lang.reflect.Method $method_call_0;
    private static java.lang.reflect.Method $method_cocall_1;
    private static java.lang.reflect.Method $method_cocall_2;
    private static java.lang.reflect.Method $method_cosend_3;
    private static java.lang.reflect.Method $method_cosend_4;
    private static java.lang.reflect.Method $method_cosend_5;
    private static java.lang.reflect.Method $method_cosend_6;
    private static java.lang.reflect.Method $method_delete_7;
    private static java.lang.reflect.Method $method_delete_8;
    private static java.lang.reflect.Method $method_deliverPendingMessages_9;
    private static java.lang.reflect.Method $method_elements_10;
    private static java.lang.reflect.Method $method_getFirstTime_11;
    private static java.lang.reflect.Method $method_getLock_12;
    private static java.lang.reflect.Method $method_isRemote_13;
    private static java.lang.reflect.Method $method_length_14;
    private static java.lang.reflect.Method $method_recv_15;
    private static java.lang.reflect.Method $method_send_16;
    private static java.lang.reflect.Method $method_send_17;
    private static java.lang.reflect.Method $method_send_18;
    private static java.lang.reflect.Method $method_send_19;

    static {
	// Only whether the lookup succeeds matters, and the returned Method is discarded. When
	// RemoteRef lacks this signature, getMethod throws NoSuchMethodException and control jumps
	// straight to the catch block, so none of the Method fields is assigned.
	try {
            RemoteRef.class.getMethod("invoke",
			     new java.lang.Class[] {
                         Remote.class,
                         java.lang.reflect.Method.class,
                         Object[].class,
                         long.class
                     });
            // The flag is set before the lookups. If any lookup below throws
            // NoSuchMethodException, the catch resets the flag to false, and the stub falls back
            // entirely to the index-based path rather than mixing the two.
            useNewInvoke = true;
            // Each lookup names an exact parameter list. It succeeds only if the named interface
            // exposes a public method with precisely those parameter types; otherwise the whole
            // stub switches to the fallback path.
            $method_call_0 = Op_voidTovoid.class.getMethod("call", new java.lang.Class[] {long.class});
            $method_cocall_1 = Op_voidTovoid.class.getMethod("cocall", new java.lang.Class[] {long.class});
            $method_cocall_2 = Op_voidTovoid.class.getMethod("cocall", new java.lang.Class[] {
                long.class,
                RemoteHandler.class,
                Cap_voidTovoid.class
            });
            $method_cosend_3 = Op_voidTovoid.class.getMethod("cosend", new java.lang.Class[] {long.class});
            $method_cosend_4 = Op_voidTovoid.class.getMethod("cosend", new java.lang.Class[] {
                long.class,
                Op_voidTovoid.JRProxyOp.class,
                RemoteHandler.class,
                Exception.class
            });
            $method_cosend_5 = Op_voidTovoid.class.getMethod("cosend", new java.lang.Class[] {
                long.class,
                RemoteHandler.class
            });
            $method_cosend_6 = Op_voidTovoid.class.getMethod("cosend", new java.lang.Class[] {
                long.class,
                Exception.class
            });
            // The queue-management operations, from delete through length, are resolved on Op
            // rather than on Op_voidTovoid, so the Method handles come from that interface.
            $method_delete_7 = Op.class.getMethod("delete", new java.lang.Class[] {});
            $method_delete_8 = Op.class.getMethod("delete", new java.lang.Class[] {boolean.class});
            $method_deliverPendingMessages_9 = Op.class.getMethod("deliverPendingMessages", new java.lang.Class[] {});
            $method_elements_10 = Op.class.getMethod("elements", new java.lang.Class[] {});
            $method_getFirstTime_11 = Op.class.getMethod("getFirstTime", new java.lang.Class[] {});
            $method_getLock_12 = Op.class.getMethod("getLock", new java.lang.Class[] {});
            $method_isRemote_13 = Op.class.getMethod("isRemote", new java.lang.Class[] {String.class});
            $method_length_14 = Op.class.getMethod("length", new java.lang.Class[] {});
            $method_recv_15 = Op_voidTovoid.class.getMethod("recv", new java.lang.Class[] {});
            $method_send_16 = Op_voidTovoid.class.getMethod("send", new java.lang.Class[] {long.class});
            $method_send_17 = Op_voidTovoid.class.getMethod("send", new java.lang.Class[] {
                long.class,
                Op_voidTovoid.JRProxyOp.class,
                RemoteHandler.class,
                Exception.class
            });
            $method_send_18 = Op_voidTovoid.class.getMethod("send", new java.lang.Class[] {
                long.class,
                RemoteHandler.class
            });
            // This two-argument send is resolved on edu.bramebex.jr.Op, while the other send
            // overloads are resolved on Op_voidTovoid.
            $method_send_19 = Op.class.getMethod("send", new java.lang.Class[] {
                long.class,
                Exception.class
            });
	} catch (NoSuchMethodException e) {
            // From here on every method uses ref.newCall with operations and interfaceHash. Any
            // Method fields assigned before the failing lookup stay set but are never read.
            useNewInvoke = false;
	}
    }
    
    // constructors
    public ProcOp_voidTovoid_impl_Stub() {
	// This constructor passes no RemoteRef to the superclass. Every method below dereferences ref,
	// so calling methods relies on ref having been set some other way.
	super();
    }
    
    public ProcOp_voidTovoid_impl_Stub(RemoteRef ref) {
	// Gives the stub the reference it calls through; every operation below goes through this ref.
	super(ref);
    }
    
    // methods
    public void call(long JRtimestamp)
	throws RemoteException
    {
	// The same try/catch shape wraps every method. RuntimeException and RemoteException pass
	// through unchanged, and anything else is turned into a RemoteException.
	try {
            if (useNewInvoke) {
                // The primitive timestamp is boxed because this invoke takes Object[]. The long
                // literal is this method's own hash and is never shared with another method; it is
                // how the remote side identifies call(long) on this path.
                ref.invoke(this,
			   $method_call_0,
			   new Object[] {
                       new Long(JRtimestamp)
                   },
			   489210868309117524L);
            } else {
                // Index 0 selects "void call(long)" in operations.
                RemoteCall call = ref.newCall(this,
					      operations,
					      0,
					      interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // Arguments are written in declaration order with the primitive writer. The
                    // remote side reads them back in the same order and with the same types, so
                    // writeLong must not become writeObject.
                    out.writeLong(JRtimestamp);
                } catch (IOException e) {
                    // MarshalException is a RemoteException, so it passes through the
                    // RemoteException catch below unchanged and is not wrapped.
                    throw new MarshalException("error marshalling arguments", e);
                }
                // The method returns void, so nothing is read from the input stream. done releases
                // the call only after invoke has returned normally.
                ref.invoke(call);
                ref.done(call);
            } 		    
	}
	catch (RuntimeException e) {
	    // Runtime failures, including casts of unexpected results in the other methods, reach the
	    // caller unwrapped.
	    throw e;
	}
	catch (RemoteException e) {
	    // Caught before the general Exception clause, so MarshalException, UnmarshalException and
	    // other RemoteException subtypes keep their own type.
	    throw e;
	}
	catch (Exception e) {
	    // Any remaining checked exception, for example one raised by the reflective invoke and not
	    // declared here, is wrapped so that the method still throws only RemoteException.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    public Cap_voidTovoid cocall(long JRtimestamp)
	throws RemoteException
    {
	try {
            if (useNewInvoke) {
                // ref.invoke returns Object. The cast throws ClassCastException, which is rethrown
                // as is, if the remote result is not a Cap_voidTovoid.
                return (Cap_voidTovoid) ref.invoke(this,
						   $method_cocall_1,
						   new Object[] {
                       new Long(JRtimestamp)
                   },
						   3023515962953324902L);
            } else {
                // Index 1 selects "Cap_voidTovoid cocall(long)".
                RemoteCall call = ref.newCall(this,
					      operations,
					      1,
					      interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeLong(JRtimestamp);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                // The result is read from the call's input stream only after invoke returns,
                // because invoke is what sends the arguments and waits for the reply.
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    // The result comes back as a serialized object. ClassNotFoundException arises
                    // when the receiving JVM cannot load the class of the returned object.
                    Object $result = in.readObject();
                    return (Cap_voidTovoid) $result;
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    // Placed in finally so the call is released after reading, whether the read
                    // and cast succeed or throw.
                    ref.done(call);
                }
            }
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public Cap_voidTovoid cocall(long JRtimestamp, RemoteHandler handler, Cap_voidTovoid fretOp)
	throws RemoteException
    {
	try {
            if (useNewInvoke) {
                // The handler and fretOp references go into the array as is, so null values are
                // sent as nulls.
                return (Cap_voidTovoid) ref.invoke(this,
						   $method_cocall_2,
						   new Object[] {
                       new Long(JRtimestamp),
                       handler,
                       fretOp
                   },
						   1459880902990871604L);
            } else {
                // Index 2 selects the three-argument cocall.
                RemoteCall call = ref.newCall(this,
					      operations,
					      2,
					      interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // The order timestamp, handler, fretOp matches the parameter list. Swapping
                    // the two writeObject calls would hand the remote side a RemoteHandler where
                    // it expects a Cap_voidTovoid.
                    out.writeLong(JRtimestamp);
                    out.writeObject(handler);
                    out.writeObject(fretOp);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    Object $result = in.readObject();
                    return (Cap_voidTovoid) $result;
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
            }
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public Cap_voidTovoid cosend(long JRtimestamp)
	throws RemoteException
    {
	try {
            if (useNewInvoke) {
                // Same pattern as cocall(long), differing only in the Method handle and hash, so
                // the remote side runs cosend instead.
                return (Cap_voidTovoid) ref.invoke(this,
						   $method_cosend_3,
						   new Object[] {
                       new Long(JRtimestamp)
                   },
						   3249152804712534607L);
            } else {
                // Index 3 selects "Cap_voidTovoid cosend(long)".
                RemoteCall call = ref.newCall(this,
					      operations,
					      3,
					      interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeLong(JRtimestamp);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    Object $result = in.readObject();
                    return (Cap_voidTovoid) $result;
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
            }
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Operation 4. Four arguments are written in declaration order: JRtimestamp, retOp, handler,
     * thrown.
     */
    public Cap_voidTovoid cosend(long JRtimestamp, Op_voidTovoid.JRProxyOp retOp, RemoteHandler handler, Exception thrown)
	throws RemoteException
    {
	try {
            if (useNewInvoke) {
                // The Exception argument travels as an ordinary serialized value; the stub never
                // throws it.
                return (Cap_voidTovoid) ref.invoke(this,
						   $method_cosend_4,
						   new Object[] {
                       new Long(JRtimestamp),
                       retOp,
                       handler,
                       thrown
                   },
						   -1518163377752712044L);
            } else {
                // Index 4 selects the four-argument cosend.
                RemoteCall call = ref.newCall(this,
					      operations,
					      4,
					      interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeLong(JRtimestamp);
                    out.writeObject(retOp);
                    out.writeObject(handler);
                    // thrown is written last, after retOp and handler, matching the fifth entry's
                    // signature.
                    out.writeObject(thrown);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    Object $result = in.readObject();
                    return (Cap_voidTovoid) $result;
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
            }
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public Cap_voidTovoid cosend(long JRtimestamp, RemoteHandler handler)
	throws RemoteException
    {
	try {
            if (useNewInvoke) {
                // Two-argument overload carrying only the timestamp and the handler.
                return (Cap_voidTovoid) ref.invoke(this,
						   $method_cosend_5,
						   new Object[] {
                       new Long(JRtimestamp),
                       handler
                   },
						   -2914433392015225396L);
            } else {
                // Index 5 selects cosend(long, RemoteHandler). Its neighbours 4 and 6 share the
                // name, so only the index tells them apart on this path.
                RemoteCall call = ref.newCall(this,
					      operations,
					      5,
					      interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeLong(JRtimestamp);
                    out.writeObject(handler);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    Object $result = in.readObject();
                    return (Cap_voidTovoid) $result;
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
            }
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public Cap_voidTovoid cosend(long JRtimestamp, Exception thrown)
	throws RemoteException
    {
	try {
            if (useNewInvoke) {
                // Two-argument overload carrying the timestamp and an Exception value.
                return (Cap_voidTovoid) ref.invoke(this,
						   $method_cosend_6,
						   new Object[] {
                       new Long(JRtimestamp),
                       thrown
                   },
						   650408773471910601L);
            } else {
                // Index 6 selects cosend(long, Exception).
                RemoteCall call = ref.newCall(this,
					      operations,
					      6,
					      interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeLong(JRtimestamp);
                    out.writeObject(thrown);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    Object $result = in.readObject();
                    return (Cap_voidTovoid) $result;
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
            }
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void delete()
	throws RemoteException
    {
	try {
            if (useNewInvoke) {
                // null stands for an empty argument list, since delete takes no parameters.
                ref.invoke(this,
			   $method_delete_7,
			   null,
			   5524676105212060426L);
            } else {
                // Index 7 selects "void delete()". No output stream is opened because there is
                // nothing to write.
                RemoteCall call = ref.newCall(this,
					      operations,
					      7,
					      interfaceHash);
                ref.invoke(call);
                ref.done(call);
            } 		    
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void delete(boolean force)
	throws RemoteException
    {
	try {
            if (useNewInvoke) {
                // The primitive flag is boxed into a Boolean for the reflective call.
                ref.invoke(this,
			   $method_delete_8,
			   new Object[] {
                       new Boolean(force)
                   },
			   -7226369418041088802L);
            } else {
                // Index 8 selects delete(boolean), which is distinguished from index 7 only by its
                // parameter.
                RemoteCall call = ref.newCall(this,
					      operations,
					      8,
					      interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // writeBoolean matches the primitive parameter type on the reading side.
                    out.writeBoolean(force);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                ref.done(call);
            } 		    
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void deliverPendingMessages()
	throws RemoteException
    {
	try {
            if (useNewInvoke) {
                // Takes no arguments and returns nothing, so the call consists only of the invoke.
                ref.invoke(this,
			   $method_deliverPendingMessages_9,
			   null,
			   -4204153833132375742L);
            } else {
                // Index 9 selects deliverPendingMessages.
                RemoteCall call = ref.newCall(this,
					      operations,
					      9,
					      interfaceHash);
                ref.invoke(call);
                ref.done(call);
            } 		    
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public InOpIterator elements()
	throws RemoteException
    {
	try {
            if (useNewInvoke) {
                // The iterator arrives as a deserialized object. The stub only casts it and does
                // not wrap or copy it.
                return (InOpIterator) ref.invoke(this,
						 $method_elements_10,
						 null,
						 4868245665886149242L);
            } else {
                // Index 10 selects elements.
                RemoteCall call = ref.newCall(this,
					      operations,
					      10,
					      interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    Object $result = in.readObject();
                    return (InOpIterator) $result;
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
            }
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public long getFirstTime()
	throws RemoteException
    {
	try {
            if (useNewInvoke) {
                // The reflective path returns the long boxed as a Long, which longValue unwraps. A
                // null result would raise NullPointerException here.
                return ((Long) ref.invoke(this,
					  $method_getFirstTime_11,
					  null,
					  2189259833541328189L)).longValue();
            } else {
                // Index 11 selects getFirstTime.
                RemoteCall call = ref.newCall(this,
					      operations,
					      11,
					      interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    // A primitive is read directly, so no class loading occurs and only
                    // IOException needs to be mapped to UnmarshalException.
                    return in.readLong();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
            }
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public edu.bramebex.jr.jrx.InLock getLock()
	throws RemoteException
    {
	try {
            if (useNewInvoke) {
                // The InLock result is cast from the returned Object, the same way as in the other
                // object-returning methods.
                return (InLock) ref.invoke(this,
					   $method_getLock_12,
					   null,
					   -1462589067483514156L);
            } else {
                // Index 12 selects getLock.
                RemoteCall call = ref.newCall(this,
					      operations,
					      12,
					      interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    Object $result = in.readObject();
                    return (InLock) $result;
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
            }
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public boolean isRemote(String site)
	throws RemoteException
    {
	try {
            if (useNewInvoke) {
                // site is passed as an object and may be null. The reply comes back as a Boolean
                // and is unboxed.
                return ((Boolean) ref.invoke(this,
					     $method_isRemote_13,
					     new Object[] {
                           site
                       },
					     5926327860031131825L)).booleanValue();
            } else {
                // Index 13 selects isRemote.
                RemoteCall call = ref.newCall(this,
					      operations,
					      13,
					      interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // The String goes through writeObject, not a primitive writer, because it is
                    // an object parameter.
                    out.writeObject(site);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    // readBoolean matches the primitive boolean return type.
                    return in.readBoolean();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
            }
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public int length()
	throws RemoteException
    {
	try {
            if (useNewInvoke) {
                // The reflective path returns an Integer, which intValue unwraps.
                return ((Integer) ref.invoke(this,
					     $method_length_14,
					     null,
					     5906054872755334325L)).intValue();
            } else {
                // Index 14 selects length.
                RemoteCall call = ref.newCall(this,
					      operations,
					      14,
					      interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    // A primitive int is read directly, so no ClassNotFoundException handling is
                    // needed.
                    return in.readInt();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
            }
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public Recv_voidTovoid recv()
	throws RemoteException
    {
	try {
            if (useNewInvoke) {
                // The result is cast to Recv_voidTovoid with no further checks.
                return (Recv_voidTovoid) ref.invoke(this,
						    $method_recv_15,
						    null,
						    -7873171230431075742L);
            } else {
                // Index 15 selects recv.
                RemoteCall call = ref.newCall(this,
					      operations,
					      15,
					      interfaceHash);
                ref.invoke(call);
                try {
                    ObjectInput in = call.getInputStream();
                    Object $result = in.readObject();
                    return (Recv_voidTovoid) $result;
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
            }
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void send(long JRtimestamp)
	throws RemoteException
    {
	try {
            if (useNewInvoke) {
                // Same arguments as cosend(long), but the method returns void, so the invoke
                // result is ignored.
                ref.invoke(this,
			   $method_send_16,
			   new Object[] {
                       new Long(JRtimestamp)
                   },
			   6526037844134207645L);
            } else {
                // Index 16 selects "void send(long)".
                RemoteCall call = ref.newCall(this,
					      operations,
					      16,
					      interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeLong(JRtimestamp);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                // Nothing is read back, unlike cosend at index 3, because send returns void.
                ref.done(call);
            } 		    
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void send(long JRtimestamp, Op_voidTovoid.JRProxyOp retOp, RemoteHandler handler, Exception thrown)
	throws RemoteException
    {
	try {
            if (useNewInvoke) {
                // Carries the same four arguments as the four-argument cosend, but uses its own
                // Method and hash.
                ref.invoke(this,
			   $method_send_17,
			   new Object[] {
                       new Long(JRtimestamp),
                       retOp,
                       handler,
                       thrown
                   },
			   -7554390680032962747L);
            } else {
                // Index 17 selects the four-argument send.
                RemoteCall call = ref.newCall(this,
					      operations,
					      17,
					      interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    // The write order timestamp, retOp, handler, thrown matches the parameter list
                    // and entry 17.
                    out.writeLong(JRtimestamp);
                    out.writeObject(retOp);
                    out.writeObject(handler);
                    out.writeObject(thrown);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                ref.done(call);
            } 		    
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void send(long JRtimestamp, RemoteHandler handler)
	throws RemoteException
    {
	try {
            if (useNewInvoke) {
                // Two-argument overload with the timestamp and handler.
                ref.invoke(this,
			   $method_send_18,
			   new Object[] {
                       new Long(JRtimestamp),
                       handler
                   },
			   7792201600013949930L);
            } else {
                // Index 18 selects send(long, RemoteHandler).
                RemoteCall call = ref.newCall(this,
					      operations,
					      18,
					      interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeLong(JRtimestamp);
                    out.writeObject(handler);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                ref.done(call);
            } 		    
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void send(long JRtimestamp, Exception thrown)
	throws RemoteException
    {
	try {
            if (useNewInvoke) {
                // Uses $method_send_19, which was looked up on Op rather than Op_voidTovoid, and
                // its own hash.
                ref.invoke(this,
			   $method_send_19,
			   new Object[] {
                       new Long(JRtimestamp),
                       thrown
                   },
			   -4273879695294936110L);
            } else {
                // Index 19 is the last entry in operations, "void send(long,
                // java.lang.Exception)".
                RemoteCall call = ref.newCall(this,
					      operations,
					      19,
					      interfaceHash);
                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeLong(JRtimestamp);
                    // The Exception is serialized as a value after the timestamp; no result is
                    // read afterwards.
                    out.writeObject(thrown);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                ref.done(call);
            } 		    
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
}
