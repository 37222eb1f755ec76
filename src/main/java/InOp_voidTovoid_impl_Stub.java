/*
 * Client-side RMI stub that forwards every call on an InOp_voidTovoid, Op_voidTovoid and Op to a
 * remote object through the RemoteRef inherited from RemoteStub. A static initializer decides once
 * per class load which of two transports every method uses: the reflective RemoteRef.invoke with a
 * cached Method and a per-method hash, or the older operations-table path that opens a RemoteCall,
 * writes arguments in parameter order, invokes, reads the result and releases the call with done.
 * The Method fields, the operations array and the operation numbers passed to newCall are shared
 * by all instances and must stay aligned slot for slot. Each method maps failures the same way:
 * runtime and remote exceptions pass through, and other checked exceptions are wrapped.
 */
import edu.bramebex.jr.InOpIterator;
import edu.bramebex.jr.Op;
import edu.bramebex.jr.RemoteHandler;
import edu.bramebex.jr.jrx.InLock;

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

public final class InOp_voidTovoid_impl_Stub
  extends RemoteStub
  implements InOp_voidTovoid, Op, Remote
{
  /**
   * Signatures for the table path, indexed by operation number: the suffix on each $method_ field
   * and the number each method passes to newCall refer to the same slot, so $method_call_0 and
   * newCall(..., 0, ...) both mean "void call(long)". Inserting or reordering an entry shifts
   * every later number and sends calls to the wrong remote method.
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
    new Operation("void send(long, java.lang.Exception)") };
  /**
   * Passed to every newCall below; the receiving side must hold the same value, or calls on the
   * operations-table path are rejected.
   */
  private static final long interfaceHash = 7502899851062216197L;
  
  /**
   * Fixed stream version for serializing the stub itself, so a stub written by one build can be
   * read by another that keeps this value.
   */
  private static final long serialVersionUID = 2L;
  
  /**
   * Set once in the static block and read by every method to choose its transport; false means the
   * Method fields below may be null and must not be used.
   */
  private static boolean useNewInvoke;
  /**
   * Cached reflective handles for the reflective path, one per operations slot; the number in each
   * name matches the slot and the newCall operation number of the method that uses it.
   */
  private static Method $method_call_0;
  private static Method $method_cocall_1;
  private static Method $method_cocall_2;
  private static Method $method_cosend_3;
  private static Method $method_cosend_4;
  private static Method $method_cosend_5;
  private static Method $method_cosend_6;
  private static Method $method_delete_7;
  private static Method $method_delete_8;
  private static Method $method_deliverPendingMessages_9;
  private static Method $method_elements_10;
  private static Method $method_getFirstTime_11;
  private static Method $method_getLock_12;
  private static Method $method_isRemote_13;
  private static Method $method_length_14;
  private static Method $method_recv_15;
  private static Method $method_send_16;
  private static Method $method_send_17;
  private static Method $method_send_18;
  private static Method $method_send_19;
  
  // Uses the reflective RemoteRef.invoke when available, otherwise the operations table.
  static {
    try {
      // Probes only for the four-argument invoke overload; the lookup result is discarded and only
      // its success matters.
      RemoteRef.class
        .getMethod("invoke", new Class[] {
            Remote.class, 
            Method.class, 
            Object[].class, 
            long.class });
      // Set before the interface lookups below, but any NoSuchMethodException from them still
      // reaches the catch, which turns the flag back off so no method tries the reflective path
      // with a null Method.
      useNewInvoke = true;
      $method_call_0 = Op_voidTovoid.class
        .getMethod("call", new Class[] { long.class });
      $method_cocall_1 = Op_voidTovoid.class
        .getMethod("cocall", new Class[] { long.class });
      $method_cocall_2 = Op_voidTovoid.class
        .getMethod("cocall", new Class[] {
            long.class, 
            RemoteHandler.class, 
            Cap_voidTovoid.class });
      $method_cosend_3 = Op_voidTovoid.class
        .getMethod("cosend", new Class[] { long.class });
      $method_cosend_4 = Op_voidTovoid.class
        .getMethod("cosend", new Class[] {
            long.class, 
            Op_voidTovoid.JRProxyOp.class, 
            RemoteHandler.class, 
            Exception.class });
      $method_cosend_5 = Op_voidTovoid.class
        .getMethod("cosend", new Class[] {
            long.class, 
            RemoteHandler.class });
      $method_cosend_6 = Op_voidTovoid.class
        .getMethod("cosend", new Class[] {
            long.class, 
            Exception.class });
      $method_delete_7 = Op.class
        .getMethod("delete", new Class[0]);
      $method_delete_8 = Op.class
        .getMethod("delete", new Class[] { boolean.class });
      $method_deliverPendingMessages_9 = Op.class
        .getMethod("deliverPendingMessages", new Class[0]);
      $method_elements_10 = Op.class
        .getMethod("elements", new Class[0]);
      $method_getFirstTime_11 = Op.class
        .getMethod("getFirstTime", new Class[0]);
      $method_getLock_12 = Op.class
        .getMethod("getLock", new Class[0]);
      $method_isRemote_13 = Op.class
        .getMethod("isRemote", new Class[] {
            String.class });
      $method_length_14 = Op.class
        .getMethod("length", new Class[0]);
      $method_recv_15 = Op_voidTovoid.class
        .getMethod("recv", new Class[0]);
      $method_send_16 = Op_voidTovoid.class
        .getMethod("send", new Class[] { long.class });
      $method_send_17 = Op_voidTovoid.class
        .getMethod("send", new Class[] {
            long.class, 
            Op_voidTovoid.JRProxyOp.class, 
            RemoteHandler.class, 
            Exception.class });
      $method_send_18 = Op_voidTovoid.class
        .getMethod("send", new Class[] {
            long.class, 
            RemoteHandler.class });
      $method_send_19 = Op.class
        .getMethod("send", new Class[] {
            long.class, 
            Exception.class });
    }
    catch (NoSuchMethodException e) {
      // Leaves every method on the newCall/invoke/done path, which depends only on operations and
      // interfaceHash.
      useNewInvoke = false;
    } 
  }

  /**
   * No-argument constructor leaves ref unset; the stub can only make calls once a RemoteRef has
   * been supplied, as the other constructor does.
   */
  public InOp_voidTovoid_impl_Stub() {}
  
  /**
   * Every call below goes through this ref, which carries the connection details of the remote
   * object.
   */
  public InOp_voidTovoid_impl_Stub(RemoteRef ref) {
    super(ref);
  }
  
  /**
   * Forwards call(long) and returns nothing; on the table path only the timestamp is written and
   * no reply body is read.
   */
  public void call(long JRtimestamp) throws RemoteException {
    try {
      if (useNewInvoke) {
        // The long literal is the method hash this overload sends to identify the remote method;
        // each method has its own, and changing one without the receiving side breaks that method
        // only.
        this.ref.invoke(this, $method_call_0, new Object[] { new Long(JRtimestamp) }, 489210868309117524L);
        return;
      } 
      // The operation number must match this method's slot in operations, and interfaceHash the
      // receiving side's; either mismatch makes the call go to the wrong method or be rejected.
      RemoteCall call = this.ref.newCall(this, operations, 0, interfaceHash);
      try {
        ObjectOutput objectOutput = call.getOutputStream();
        // Written as a primitive long, so the receiving side must read it with readLong in the
        // same position.
        objectOutput.writeLong(JRtimestamp);
      }
      catch (IOException iOException) {
        // MarshalException is itself a RemoteException, so the catch below rethrows it unchanged
        // rather than wrapping it again.
        throw new MarshalException("error marshalling arguments", iOException);
      } 
      
      // Sends the call and waits for the reply; remote failures surface here as exceptions.
      this.ref.invoke(call);
      // Reached only when invoke returns normally; there is no result to read before the call is
      // released.
      this.ref.done(call);
    }
    catch (RuntimeException runtimeException) {
      // Unchecked exceptions, including a ClassCastException on a reply of the wrong type, reach
      // the caller as they are.
      throw runtimeException;
    }
    catch (RemoteException remoteException) {
      throw remoteException;
    }
    catch (Exception exception) {
      // Only checked exceptions that are neither RuntimeException nor RemoteException arrive here;
      // the catch order matters, since listing Exception first would wrap remote failures too.
      throw new UnexpectedException("undeclared checked exception", exception);
    }
  }
  
  /**
   * Forwards cocall(long) and returns the Cap_voidTovoid sent back by the remote side.
   */
  public Cap_voidTovoid cocall(long JRtimestamp) throws RemoteException {
    try {
      if (useNewInvoke) {
        // The reflective path returns the reply already unmarshalled, so only the cast is needed
        // here.
        Object object = this.ref.invoke(this, $method_cocall_1, new Object[] { new Long(JRtimestamp) }, 3023515962953324902L);
        return (Cap_voidTovoid)object;
      } 
      // Slot 1 must match "Cap_voidTovoid cocall(long)" in operations.
      RemoteCall call = this.ref.newCall(this, operations, 1, interfaceHash);
      try {
        ObjectOutput objectOutput = call.getOutputStream();
        objectOutput.writeLong(JRtimestamp);
      }
      catch (IOException iOException) {
        throw new MarshalException("error marshalling arguments", iOException);
      } 
      
      // Arguments must be fully written before this call, since invoke sends the request and
      // switches the call over to reading the reply.
      this.ref.invoke(call);
      Cap_voidTovoid cap_voidTovoid;
      try {
        ObjectInput objectInput = call.getInputStream();
        // Reads the whole reply as one object; a null reply casts to null and is returned as null.
        cap_voidTovoid = (Cap_voidTovoid)objectInput.readObject();
      }
      catch (IOException iOException) {
        throw new UnmarshalException("error unmarshalling return", iOException);
      }
      catch (ClassNotFoundException classNotFoundException) {
        throw new UnmarshalException("error unmarshalling return", classNotFoundException);
      } finally {
        // done runs in a finally block, so the call is released whether the reply is read or
        // reading it fails with an UnmarshalException.
        this.ref.done(call);
      } 
      return cap_voidTovoid;
    } catch (RuntimeException runtimeException) {
      throw runtimeException;
    }
    catch (RemoteException remoteException) {
      throw remoteException;
    }
    catch (Exception exception) {
      throw new UnexpectedException("undeclared checked exception", exception);
    } 
  }
  
  /**
   * Three-argument cocall; on the table path it writes the timestamp, handler and fretOp in that
   * order, so slot 2 on the receiving side must read them in the same order. For example, an
   * IOException while writing handler becomes a MarshalException and reaches the caller unchanged
   * through the RemoteException catch.
   */
  public Cap_voidTovoid cocall(long JRtimestamp, RemoteHandler handler, Cap_voidTovoid fretOp) throws RemoteException {
    try {
      if (useNewInvoke) {
        // Arguments are passed in declaration order; the long is boxed because invoke takes an
        // Object array.
        Object object = this.ref.invoke(this, $method_cocall_2, new Object[] { new Long(JRtimestamp), handler, fretOp }, 1459880902990871604L);
        return (Cap_voidTovoid)object;
      } 
      RemoteCall call = this.ref.newCall(this, operations, 2, interfaceHash);
      try {
        ObjectOutput objectOutput = call.getOutputStream();
        objectOutput.writeLong(JRtimestamp);
        // Object arguments go through the object stream, so each must be serializable or
        // exportable, or the write fails with an IOException.
        objectOutput.writeObject(handler);
        objectOutput.writeObject(fretOp);
      }
      catch (IOException iOException) {
        throw new MarshalException("error marshalling arguments", iOException);
      } 
      
      this.ref.invoke(call);
      Cap_voidTovoid cap_voidTovoid;
      try {
        ObjectInput objectInput = call.getInputStream();
        cap_voidTovoid = (Cap_voidTovoid)objectInput.readObject();
      }
      catch (IOException iOException) {
        throw new UnmarshalException("error unmarshalling return", iOException);
      }
      catch (ClassNotFoundException classNotFoundException) {
        throw new UnmarshalException("error unmarshalling return", classNotFoundException);
      } finally {
        this.ref.done(call);
      } 
      return cap_voidTovoid;
    } catch (RuntimeException runtimeException) {
      throw runtimeException;
    }
    catch (RemoteException remoteException) {
      throw remoteException;
    }
    catch (Exception exception) {
      throw new UnexpectedException("undeclared checked exception", exception);
    } 
  }
  
  /**
   * Forwards cosend(long) on slot 3; it returns a Cap_voidTovoid just as cocall does and differs
   * from it only in the remote method chosen.
   */
  public Cap_voidTovoid cosend(long JRtimestamp) throws RemoteException {
    try {
      if (useNewInvoke) {
        Object object = this.ref.invoke(this, $method_cosend_3, new Object[] { new Long(JRtimestamp) }, 3249152804712534607L);
        return (Cap_voidTovoid)object;
      } 
      RemoteCall call = this.ref.newCall(this, operations, 3, interfaceHash);
      try {
        ObjectOutput objectOutput = call.getOutputStream();
        objectOutput.writeLong(JRtimestamp);
      }
      catch (IOException iOException) {
        throw new MarshalException("error marshalling arguments", iOException);
      } 
      
      this.ref.invoke(call);
      Cap_voidTovoid cap_voidTovoid;
      try {
        ObjectInput objectInput = call.getInputStream();
        cap_voidTovoid = (Cap_voidTovoid)objectInput.readObject();
      }
      catch (IOException iOException) {
        throw new UnmarshalException("error unmarshalling return", iOException);
      }
      catch (ClassNotFoundException classNotFoundException) {
        throw new UnmarshalException("error unmarshalling return", classNotFoundException);
      } finally {
        this.ref.done(call);
      } 
      return cap_voidTovoid;
    } catch (RuntimeException runtimeException) {
      throw runtimeException;
    }
    catch (RemoteException remoteException) {
      throw remoteException;
    }
    catch (Exception exception) {
      throw new UnexpectedException("undeclared checked exception", exception);
    } 
  }
  
  /**
   * Four-argument cosend on slot 4; the argument order timestamp, retOp, handler, thrown must
   * match both the Class array used for $method_cosend_4 and the reads on the receiving side.
   */
  public Cap_voidTovoid cosend(long JRtimestamp, Op_voidTovoid.JRProxyOp retOp, RemoteHandler handler, Exception thrown) throws RemoteException {
    try {
      if (useNewInvoke) {
        Object object = this.ref.invoke(this, $method_cosend_4, new Object[] { new Long(JRtimestamp), retOp, handler, thrown }, -1518163377752712044L);
        return (Cap_voidTovoid)object;
      } 
      RemoteCall call = this.ref.newCall(this, operations, 4, interfaceHash);
      try {
        ObjectOutput objectOutput = call.getOutputStream();
        objectOutput.writeLong(JRtimestamp);
        // retOp, handler and thrown may each be null; writeObject records a null and the receiving
        // side reads back null.
        objectOutput.writeObject(retOp);
        objectOutput.writeObject(handler);
        objectOutput.writeObject(thrown);
      }
      catch (IOException iOException) {
        throw new MarshalException("error marshalling arguments", iOException);
      } 
      
      this.ref.invoke(call);
      Cap_voidTovoid cap_voidTovoid;
      try {
        ObjectInput objectInput = call.getInputStream();
        cap_voidTovoid = (Cap_voidTovoid)objectInput.readObject();
      }
      catch (IOException iOException) {
        throw new UnmarshalException("error unmarshalling return", iOException);
      }
      catch (ClassNotFoundException classNotFoundException) {
        throw new UnmarshalException("error unmarshalling return", classNotFoundException);
      } finally {
        this.ref.done(call);
      } 
      return cap_voidTovoid;
    } catch (RuntimeException runtimeException) {
      throw runtimeException;
    }
    catch (RemoteException remoteException) {
      throw remoteException;
    }
    catch (Exception exception) {
      throw new UnexpectedException("undeclared checked exception", exception);
    } 
  }
  
  /**
   * Two-argument cosend on slot 5, writing the timestamp then the handler.
   */
  public Cap_voidTovoid cosend(long JRtimestamp, RemoteHandler handler) throws RemoteException {
    try {
      if (useNewInvoke) {
        Object object = this.ref.invoke(this, $method_cosend_5, new Object[] { new Long(JRtimestamp), handler }, -2914433392015225396L);
        return (Cap_voidTovoid)object;
      } 
      RemoteCall call = this.ref.newCall(this, operations, 5, interfaceHash);
      try {
        ObjectOutput objectOutput = call.getOutputStream();
        objectOutput.writeLong(JRtimestamp);
        objectOutput.writeObject(handler);
      }
      catch (IOException iOException) {
        throw new MarshalException("error marshalling arguments", iOException);
      } 
      
      this.ref.invoke(call);
      Cap_voidTovoid cap_voidTovoid;
      try {
        ObjectInput objectInput = call.getInputStream();
        cap_voidTovoid = (Cap_voidTovoid)objectInput.readObject();
      }
      catch (IOException iOException) {
        throw new UnmarshalException("error unmarshalling return", iOException);
      }
      catch (ClassNotFoundException classNotFoundException) {
        throw new UnmarshalException("error unmarshalling return", classNotFoundException);
      } finally {
        this.ref.done(call);
      } 
      return cap_voidTovoid;
    } catch (RuntimeException runtimeException) {
      throw runtimeException;
    }
    catch (RemoteException remoteException) {
      throw remoteException;
    }
    catch (Exception exception) {
      throw new UnexpectedException("undeclared checked exception", exception);
    } 
  }
  
  /**
   * Cosend with an exception on slot 6; thrown is written as an object, so it travels with its own
   * class and the receiving side must be able to load it.
   */
  public Cap_voidTovoid cosend(long JRtimestamp, Exception thrown) throws RemoteException {
    try {
      if (useNewInvoke) {
        Object object = this.ref.invoke(this, $method_cosend_6, new Object[] { new Long(JRtimestamp), thrown }, 650408773471910601L);
        return (Cap_voidTovoid)object;
      } 
      RemoteCall call = this.ref.newCall(this, operations, 6, interfaceHash);
      try {
        ObjectOutput objectOutput = call.getOutputStream();
        objectOutput.writeLong(JRtimestamp);
        objectOutput.writeObject(thrown);
      }
      catch (IOException iOException) {
        throw new MarshalException("error marshalling arguments", iOException);
      } 
      
      this.ref.invoke(call);
      Cap_voidTovoid cap_voidTovoid;
      try {
        ObjectInput objectInput = call.getInputStream();
        cap_voidTovoid = (Cap_voidTovoid)objectInput.readObject();
      }
      catch (IOException iOException) {
        throw new UnmarshalException("error unmarshalling return", iOException);
      }
      catch (ClassNotFoundException classNotFoundException) {
        throw new UnmarshalException("error unmarshalling return", classNotFoundException);
      } finally {
        this.ref.done(call);
      } 
      return cap_voidTovoid;
    } catch (RuntimeException runtimeException) {
      throw runtimeException;
    }
    catch (RemoteException remoteException) {
      throw remoteException;
    }
    catch (Exception exception) {
      throw new UnexpectedException("undeclared checked exception", exception);
    } 
  }
  
  /**
   * Forwards delete() on slot 7; with no arguments the table path writes nothing to the output
   * stream.
   */
  public void delete() throws RemoteException {
    try {
      if (useNewInvoke) {
        // Methods without parameters pass null instead of an empty argument array.
        this.ref.invoke(this, $method_delete_7, null, 5524676105212060426L);
        return;
      } 
      RemoteCall call = this.ref.newCall(this, operations, 7, interfaceHash);
      // No getOutputStream call is needed when there is nothing to write; invoke still sends the
      // request header for slot 7.
      this.ref.invoke(call);
      this.ref.done(call);
    }
    catch (RuntimeException runtimeException) {
      throw runtimeException;
    }
    catch (RemoteException remoteException) {
      throw remoteException;
    }
    catch (Exception exception) {
      throw new UnexpectedException("undeclared checked exception", exception);
    }
  }
  
  /**
   * Forwards delete(boolean) on slot 8.
   */
  public void delete(boolean force) throws RemoteException {
    try {
      if (useNewInvoke) {
        this.ref.invoke(this, $method_delete_8, new Object[] { new Boolean(force) }, -7226369418041088802L);
        return;
      } 
      RemoteCall call = this.ref.newCall(this, operations, 8, interfaceHash);
      try {
        ObjectOutput objectOutput = call.getOutputStream();
        // The flag goes as a primitive boolean; on the reflective path it is boxed into a Boolean
        // instead.
        objectOutput.writeBoolean(force);
      }
      catch (IOException iOException) {
        throw new MarshalException("error marshalling arguments", iOException);
      } 
      
      this.ref.invoke(call);
      this.ref.done(call);
    }
    catch (RuntimeException runtimeException) {
      throw runtimeException;
    }
    catch (RemoteException remoteException) {
      throw remoteException;
    }
    catch (Exception exception) {
      throw new UnexpectedException("undeclared checked exception", exception);
    }
  }
  
  /**
   * Forwards deliverPendingMessages() on slot 9 with no arguments and no result.
   */
  public void deliverPendingMessages() throws RemoteException {
    try {
      if (useNewInvoke) {
        this.ref.invoke(this, $method_deliverPendingMessages_9, null, -4204153833132375742L);
        return;
      } 
      RemoteCall call = this.ref.newCall(this, operations, 9, interfaceHash);
      this.ref.invoke(call);
      this.ref.done(call);
    }
    catch (RuntimeException runtimeException) {
      throw runtimeException;
    }
    catch (RemoteException remoteException) {
      throw remoteException;
    }
    catch (Exception exception) {
      throw new UnexpectedException("undeclared checked exception", exception);
    }
  }
  
  /**
   * Returns the remote side's InOpIterator read from the reply on slot 10; the stub does no
   * iteration itself.
   */
  public InOpIterator elements() throws RemoteException {
    try {
      if (useNewInvoke) {
        Object object = this.ref.invoke(this, $method_elements_10, null, 4868245665886149242L);
        return (InOpIterator)object;
      } 
      RemoteCall call = this.ref.newCall(this, operations, 10, interfaceHash);
      this.ref.invoke(call);
      InOpIterator inOpIterator;
      try {
        ObjectInput objectInput = call.getInputStream();
        inOpIterator = (InOpIterator)objectInput.readObject();
      }
      catch (IOException iOException) {
        throw new UnmarshalException("error unmarshalling return", iOException);
      }
      catch (ClassNotFoundException classNotFoundException) {
        throw new UnmarshalException("error unmarshalling return", classNotFoundException);
      } finally {
        this.ref.done(call);
      } 
      return inOpIterator;
    } catch (RuntimeException runtimeException) {
      throw runtimeException;
    }
    catch (RemoteException remoteException) {
      throw remoteException;
    }
    catch (Exception exception) {
      throw new UnexpectedException("undeclared checked exception", exception);
    } 
  }
  
  /**
   * Returns a primitive long on slot 11, so the two paths unwrap it differently.
   */
  public long getFirstTime() throws RemoteException {
    try {
      if (useNewInvoke) {
        Object object = this.ref.invoke(this, $method_getFirstTime_11, null, 2189259833541328189L);
        // The reflective path hands back a boxed Long that is unboxed here; a null reply would
        // fail with a NullPointerException, rethrown as a RuntimeException.
        return ((Long)object).longValue();
      } 
      RemoteCall call = this.ref.newCall(this, operations, 11, interfaceHash);
      this.ref.invoke(call);
      try {
        ObjectInput objectInput = call.getInputStream();
        // Returning from inside the try still runs the finally block, so done is called after the
        // long is read.
        return objectInput.readLong();
      }
      catch (IOException iOException) {
        throw new UnmarshalException("error unmarshalling return", iOException);
      } finally {
        // Only IOException can be thrown by readLong, so no ClassNotFoundException catch is needed
        // on this path.
        this.ref.done(call);
      } 
    }
    catch (RuntimeException runtimeException) {
      throw runtimeException;
    }
    catch (RemoteException remoteException) {
      throw remoteException;
    }
    catch (Exception exception) {
      throw new UnexpectedException("undeclared checked exception", exception);
    }
  }
  
  /**
   * Returns the InLock sent back on slot 12, cast from the reply object.
   */
  public InLock getLock() throws RemoteException {
    try {
      if (useNewInvoke) {
        Object object = this.ref.invoke(this, $method_getLock_12, null, -1462589067483514156L);
        return (InLock)object;
      } 
      RemoteCall call = this.ref.newCall(this, operations, 12, interfaceHash);
      this.ref.invoke(call);
      InLock inLock;
      try {
        ObjectInput objectInput = call.getInputStream();
        inLock = (InLock)objectInput.readObject();
      }
      catch (IOException iOException) {
        throw new UnmarshalException("error unmarshalling return", iOException);
      }
      catch (ClassNotFoundException classNotFoundException) {
        throw new UnmarshalException("error unmarshalling return", classNotFoundException);
      } finally {
        this.ref.done(call);
      } 
      return inLock;
    } catch (RuntimeException runtimeException) {
      throw runtimeException;
    }
    catch (RemoteException remoteException) {
      throw remoteException;
    }
    catch (Exception exception) {
      throw new UnexpectedException("undeclared checked exception", exception);
    } 
  }
  
  /**
   * Forwards isRemote(String) on slot 13 and returns the remote answer; the site string is sent
   * unchanged.
   */
  public boolean isRemote(String site) throws RemoteException {
    try {
      if (useNewInvoke) {
        Object object = this.ref.invoke(this, $method_isRemote_13, new Object[] { site }, 5926327860031131825L);
        return ((Boolean)object).booleanValue();
      } 
      RemoteCall call = this.ref.newCall(this, operations, 13, interfaceHash);
      try {
        ObjectOutput objectOutput = call.getOutputStream();
        // The string is written as an object, so a null site is sent as null rather than rejected
        // here.
        objectOutput.writeObject(site);
      }
      catch (IOException iOException) {
        throw new MarshalException("error marshalling arguments", iOException);
      } 
      
      this.ref.invoke(call);
      try {
        ObjectInput objectInput = call.getInputStream();
        // Read as a primitive boolean, matching a writeBoolean on the receiving side; the
        // reflective path instead unboxes a Boolean.
        return objectInput.readBoolean();
      }
      catch (IOException iOException) {
        throw new UnmarshalException("error unmarshalling return", iOException);
      } finally {
        this.ref.done(call);
      } 
    }
    catch (RuntimeException runtimeException) {
      throw runtimeException;
    }
    catch (RemoteException remoteException) {
      throw remoteException;
    }
    catch (Exception exception) {
      throw new UnexpectedException("undeclared checked exception", exception);
    }
  }
  
  /**
   * Returns the remote int from slot 14, boxed as Integer on the reflective path and read with
   * readInt on the table path.
   */
  public int length() throws RemoteException {
    try {
      if (useNewInvoke) {
        Object object = this.ref.invoke(this, $method_length_14, null, 5906054872755334325L);
        return ((Integer)object).intValue();
      } 
      RemoteCall call = this.ref.newCall(this, operations, 14, interfaceHash);
      this.ref.invoke(call);
      try {
        ObjectInput objectInput = call.getInputStream();
        // As in getFirstTime, the return inside try still triggers the finally that releases the
        // call.
        return objectInput.readInt();
      }
      catch (IOException iOException) {
        throw new UnmarshalException("error unmarshalling return", iOException);
      } finally {
        this.ref.done(call);
      } 
    }
    catch (RuntimeException runtimeException) {
      throw runtimeException;
    }
    catch (RemoteException remoteException) {
      throw remoteException;
    }
    catch (Exception exception) {
      throw new UnexpectedException("undeclared checked exception", exception);
    }
  }
  
  /**
   * Returns the Recv_voidTovoid from slot 15; only this reference comes back, and no receive
   * happens in the stub.
   */
  public Recv_voidTovoid recv() throws RemoteException {
    try {
      if (useNewInvoke) {
        Object object = this.ref.invoke(this, $method_recv_15, null, -7873171230431075742L);
        return (Recv_voidTovoid)object;
      } 
      RemoteCall call = this.ref.newCall(this, operations, 15, interfaceHash);
      this.ref.invoke(call);
      Recv_voidTovoid recv_voidTovoid;
      try {
        ObjectInput objectInput = call.getInputStream();
        recv_voidTovoid = (Recv_voidTovoid)objectInput.readObject();
      }
      catch (IOException iOException) {
        throw new UnmarshalException("error unmarshalling return", iOException);
      }
      catch (ClassNotFoundException classNotFoundException) {
        throw new UnmarshalException("error unmarshalling return", classNotFoundException);
      } finally {
        this.ref.done(call);
      } 
      return recv_voidTovoid;
    } catch (RuntimeException runtimeException) {
      throw runtimeException;
    }
    catch (RemoteException remoteException) {
      throw remoteException;
    }
    catch (Exception exception) {
      throw new UnexpectedException("undeclared checked exception", exception);
    } 
  }
  
  /**
   * Forwards send(long) on slot 16; unlike cosend it returns nothing, so no reply body is read.
   */
  public void send(long JRtimestamp) throws RemoteException {
    try {
      if (useNewInvoke) {
        this.ref.invoke(this, $method_send_16, new Object[] { new Long(JRtimestamp) }, 6526037844134207645L);
        return;
      } 
      RemoteCall call = this.ref.newCall(this, operations, 16, interfaceHash);
      try {
        ObjectOutput objectOutput = call.getOutputStream();
        objectOutput.writeLong(JRtimestamp);
      }
      catch (IOException iOException) {
        throw new MarshalException("error marshalling arguments", iOException);
      } 
      
      this.ref.invoke(call);
      this.ref.done(call);
    }
    catch (RuntimeException runtimeException) {
      throw runtimeException;
    }
    catch (RemoteException remoteException) {
      throw remoteException;
    }
    catch (Exception exception) {
      throw new UnexpectedException("undeclared checked exception", exception);
    }
  }
  
  /**
   * Four-argument send on slot 17; the arguments are the same as cosend on slot 4, but no result
   * is read back.
   */
  public void send(long JRtimestamp, Op_voidTovoid.JRProxyOp retOp, RemoteHandler handler, Exception thrown) throws RemoteException {
    try {
      if (useNewInvoke) {
        this.ref.invoke(this, $method_send_17, new Object[] { new Long(JRtimestamp), retOp, handler, thrown }, -7554390680032962747L);
        return;
      } 
      RemoteCall call = this.ref.newCall(this, operations, 17, interfaceHash);
      try {
        ObjectOutput objectOutput = call.getOutputStream();
        objectOutput.writeLong(JRtimestamp);
        objectOutput.writeObject(retOp);
        objectOutput.writeObject(handler);
        objectOutput.writeObject(thrown);
      }
      catch (IOException iOException) {
        throw new MarshalException("error marshalling arguments", iOException);
      } 
      
      this.ref.invoke(call);
      this.ref.done(call);
    }
    catch (RuntimeException runtimeException) {
      throw runtimeException;
    }
    catch (RemoteException remoteException) {
      throw remoteException;
    }
    catch (Exception exception) {
      throw new UnexpectedException("undeclared checked exception", exception);
    }
  }
  
  /**
   * Two-argument send on slot 18, writing the timestamp then the handler.
   */
  public void send(long JRtimestamp, RemoteHandler handler) throws RemoteException {
    try {
      if (useNewInvoke) {
        this.ref.invoke(this, $method_send_18, new Object[] { new Long(JRtimestamp), handler }, 7792201600013949930L);
        return;
      } 
      RemoteCall call = this.ref.newCall(this, operations, 18, interfaceHash);
      try {
        ObjectOutput objectOutput = call.getOutputStream();
        objectOutput.writeLong(JRtimestamp);
        objectOutput.writeObject(handler);
      }
      catch (IOException iOException) {
        throw new MarshalException("error marshalling arguments", iOException);
      } 
      
      this.ref.invoke(call);
      this.ref.done(call);
    }
    catch (RuntimeException runtimeException) {
      throw runtimeException;
    }
    catch (RemoteException remoteException) {
      throw remoteException;
    }
    catch (Exception exception) {
      throw new UnexpectedException("undeclared checked exception", exception);
    }
  }
  
  /**
   * Send with an exception on slot 19, the last entry in operations.
   */
  public void send(long JRtimestamp, Exception thrown) throws RemoteException {
    try {
      if (useNewInvoke) {
        this.ref.invoke(this, $method_send_19, new Object[] { new Long(JRtimestamp), thrown }, -4273879695294936110L);
        return;
      } 
      // Slot 19 must remain the last operations entry; the array holds exactly twenty signatures,
      // numbered 0 to 19.
      RemoteCall call = this.ref.newCall(this, operations, 19, interfaceHash);
      try {
        ObjectOutput objectOutput = call.getOutputStream();
        objectOutput.writeLong(JRtimestamp);
        objectOutput.writeObject(thrown);
      }
      catch (IOException iOException) {
        throw new MarshalException("error marshalling arguments", iOException);
      } 
      
      this.ref.invoke(call);
      this.ref.done(call);
    }
    catch (RuntimeException runtimeException) {
      throw runtimeException;
    }
    catch (RemoteException remoteException) {
      throw remoteException;
    }
    catch (Exception exception) {
      throw new UnexpectedException("undeclared checked exception", exception);
    }
  }
}
