/*
 * Client-side RMI stub for a home interface that combines ManagementHome and EJBHome: each of its
 * five remote methods forwards the call over the RemoteRef held by RemoteStub as ref. A static
 * initializer probes RemoteRef for the four-argument invoke(Remote, Method, Object[], long) and
 * resolves one reflective Method per operation. When all of that succeeds, useNewInvoke is true
 * and every call goes through that single invoke; otherwise calls fall back to the
 * newCall/invoke/done sequence, which names the operation by its index in operations together with
 * interfaceHash. Both paths rethrow runtime, remote and declared exceptions unchanged and wrap any
 * other checked exception in UnexpectedException.
 */
package javax.management.j2ee;

import java.rmi.Remote;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;

final public class  JOnASMEJBHome_Stub
    extends RemoteStub
    implements ManagementHome, Remote, EJBHome
{
    public JOnASMEJBHome_Stub() {
	super();
    }

    /**
     * Binds the stub to the remote reference that every method below uses as ref.
     */
    public JOnASMEJBHome_Stub(RemoteRef ref) {
	super(ref);
    }

    /**
     * A ClassNotFoundException becomes a NoClassDefFoundError; being an Error thrown during class
     * initialization, it propagates out of initialization and is not caught by the
     * NoSuchMethodException handler below.
     */
    static Class loadClass(java.lang.String className) {
        try {
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * The position in this array is the operation number each method passes to newCall: create is
     * 0, getEJBMetaData 1, getHomeHandle 2, remove(Object) 3 and remove(Handle) 4, so reordering
     * entries would send fallback calls to the wrong operation.
     */
    private static   final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("javax.management.j2ee"
				      + ".Management create()"),
	new java.rmi.server.Operation("javax.ejb.EJBMetaData "
				      + "getEJBMetaData()"),
	new java.rmi.server.Operation("javax.ejb.HomeHandle "
				      + "getHomeHandle()"),
	new java.rmi.server.Operation("void remove(java.lang.Object)"),
	new java.rmi.server.Operation("void remove(javax.ejb.Handle)")
    };

    
    /**
     * Sent with every fallback newCall alongside the operation number; the useNewInvoke path does
     * not use it and passes a per-method hash instead.
     */
    private static   final long interfaceHash = -6305091263236327699L;

    
    private static   final long serialVersionUID = 2;

    /**
     * Set by the static initializer and read by every remote method to pick between the two
     * invocation paths.
     */
    private static   boolean useNewInvoke;
    /**
     * Assigned only when their lookups succeed; the remote methods read them only when
     * useNewInvoke is true.
     */
    private static   java.lang.reflect.Method $method_create_0;
    private static   java.lang.reflect.Method $method_getEJBMetaData_1;
    private static   java.lang.reflect.Method $method_getHomeHandle_2;
    private static   java.lang.reflect.Method $method_remove_3;
    private static   java.lang.reflect.Method $method_remove_4;

    /**
     * Class objects cached by the static initializer, each loaded on first use by the conditional
     * expressions there; ejbHomeClass, for example, is loaded once and reused for four method
     * lookups.
     */
    static java.lang.Class remoteRefClass;

    static java.lang.Class remoteClass;

    static java.lang.Class methodClass;

    static java.lang.Class objectArrayClass;

    static java.lang.Class managementHomeClass;

    static java.lang.Class ejbHomeClass;

    static java.lang.Class objectClass;

    static java.lang.Class handleClass;

    static {
	// The Method returned by this lookup is discarded: only whether getMethod throws
	// NoSuchMethodException matters.
	try {
	    (( remoteRefClass != null) ? remoteRefClass :
	     ( remoteRefClass = loadClass("java.rmi.server.RemoteRef"))).
	    getMethod("invoke",
		      new java.lang.Class[] {
			  (( remoteClass != null) ? remoteClass :
			   ( remoteClass = loadClass("java.rmi.Remote"))),
			  (( methodClass != null) ? methodClass :
			   ( methodClass = loadClass("java.lang.reflect."
						     + "Method"))),
			  (( objectArrayClass != null) ? objectArrayClass :
			   ( objectArrayClass = loadClass("[Ljava.lang."
							  + "Object;"))),
			  long.class
		      });
	    // Set before the per-operation lookups, so a NoSuchMethodException from any of them still
	    // resets it to false in the catch below and all calls fall back.
	    useNewInvoke = true;
	    // create is looked up on ManagementHome and the other four operations on EJBHome, the
	    // interfaces that declare them.
	    $method_create_0 = ((( managementHomeClass != null) ?
				 managementHomeClass :
				 (
				  managementHomeClass = loadClass("javax."
								  + "management."
								  + "j2ee."
								  + "Management"
								  + "Home")))).
		getMethod("create", new java.lang.Class[] {
		});
	    $method_getEJBMetaData_1 = ((( ejbHomeClass != null) ?
					ejbHomeClass :
					( ejbHomeClass = loadClass("javax."
								   + "ejb.E"
								   + "JBHome")))).
		getMethod("getEJBMetaData", new java.lang.Class[] {
		});
	    $method_getHomeHandle_2 = ((( ejbHomeClass != null) ?
					ejbHomeClass :
					( ejbHomeClass = loadClass("javax."
								   + "ejb.E"
								   + "JBHome")))).
		getMethod("getHomeHandle", new java.lang.Class[] {
		});
	    // The two remove overloads are told apart by their parameter lists, Object here and Handle
	    // below.
	    $method_remove_3 = ((( ejbHomeClass != null) ?
				 ejbHomeClass :
				 ( ejbHomeClass = loadClass("javax.ejb.EJBHome")))).
		getMethod("remove", new java.lang.Class[] {
		    (( objectClass != null) ? objectClass :
		     ( objectClass = loadClass("java.lang.Object")))
		});
	    $method_remove_4 = ((( ejbHomeClass != null) ?
				 ejbHomeClass :
				 ( ejbHomeClass = loadClass("javax.ejb.EJBHome")))).
		getMethod("remove", new java.lang.Class[] {
		    (( handleClass != null) ? handleClass :
		     ( handleClass = loadClass("javax.ejb.Handle")))
		});
	  
	  
	} catch (java.lang.NoSuchMethodException e) {
	    // On this path some Method fields may already be assigned and others null; the remote
	    // methods never read them while useNewInvoke is false.
	    useNewInvoke = false;
	}
    }

    public javax.management.j2ee.Management create()
	throws java.rmi.RemoteException,
	       javax.ejb.CreateException {
	try {
	    // Single-call path: ref.invoke receives a null argument list and the method hash, and
	    // returns the unmarshalled result, which is cast to the declared return type.
	    if (useNewInvoke) {
		return (javax.management.j2ee.Management)
		    ref.invoke(this, $method_create_0, null, -5674578305254285188L);
	    }
	    else {
		// Fallback path: newCall opens operation 0, invoke sends it and waits for the reply, and
		// the result is then read from the call's input stream.
		java.rmi.server.RemoteCall call =
		    ref.newCall(this,
				operations, 0, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    return (Management) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error u"
							  + "nmarshall"
							  + "ing retur"
							  + "n", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error u"
							  + "nmarshall"
							  + "ing retur"
							  + "n", e);
		} finally {
		    // Running done in finally releases the call even when reading the result throws.
		    ref.done(call);
		}
	    }
	} catch (java.lang.RuntimeException e) {
	    
	    // RuntimeException, RemoteException (including the UnmarshalException raised above) and
	    // the declared CreateException pass through as they are; these catches must stay ahead of
	    // the Exception catch, which would otherwise wrap them.
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    
	    throw e;
	} catch (javax.ejb.CreateException e) {
	    
	    throw e;
	} catch (java.lang.Exception e) {
	    // Any other checked exception is not declared by create, so it is wrapped in
	    // UnexpectedException, itself a RemoteException.
	    throw new java.rmi.UnexpectedException("undeclared checked exception",
						   e);
	}
    }

    /**
     * Same two-path pattern as create with operation 1; only RuntimeException and RemoteException
     * are declared, so every other checked exception is wrapped.
     */
    public javax.ejb.EJBMetaData getEJBMetaData()
	throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		return (javax.ejb.EJBMetaData)
		    ref.invoke(this, $method_getEJBMetaData_1, null, 6217030353865232067L);
	    }
	    else {
		java.rmi.server.RemoteCall call =
		    ref.newCall(this,
				operations, 1, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    return (EJBMetaData) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error u"
							  + "nmarshall"
							  + "ing retur"
							  + "n", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error u"
							  + "nmarshall"
							  + "ing retur"
							  + "n", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (java.lang.RuntimeException e) {
	    
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception",
						   e);
	}
    }

    /**
     * Same pattern with operation 2, returning a HomeHandle.
     */
    public javax.ejb.HomeHandle getHomeHandle()
	throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		return (javax.ejb.HomeHandle)
		    ref.invoke(this, $method_getHomeHandle_2, null, -8748260460775500658L);
	    }
	    else {
		java.rmi.server.RemoteCall call =
		    ref.newCall(this,
				operations, 2, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    return (javax.ejb.HomeHandle) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error u"
							  + "nmarshall"
							  + "ing retur"
							  + "n", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error u"
							  + "nmarshall"
							  + "ing retur"
							  + "n", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (java.lang.RuntimeException e) {
	    
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception",
						   e);
	}
    }

    public void remove(java.lang.Object $param_Object_1)
	throws java.rmi.RemoteException, javax.ejb.RemoveException {
	try {
	    if (useNewInvoke) {
		// The argument travels in a one-element Object array, which ref.invoke marshals before
		// sending.
		ref.invoke(this, $method_remove_3, new java.lang.Object[] {
		    $param_Object_1
		}, 4460578865329725433L);
	    }
	    else {
		// Fallback for operation 3: the argument must be written to the call's output stream
		// before ref.invoke sends it, and a write failure surfaces as MarshalException.
		java.rmi.server.RemoteCall call =
		    ref.newCall(this,
				operations, 3, interfaceHash);
		try {
		    java.io.ObjectOutput out =
			call.getOutputStream();
		    out.writeObject($param_Object_1);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error m"
							+ "arshallin"
							+ "g argumen"
							+ "ts", e);
		}
		ref.invoke(call);
		// A void operation has no result to read, so done follows invoke directly.
		ref.done(call);
	    }
	} catch (java.lang.RuntimeException e) {
	    
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    
	    throw e;
	} catch (javax.ejb.RemoveException e) {
	    
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception",
						   e);
	}
    }

    /**
     * Same as remove(Object) but with operation 4 and the Handle overload resolved in the static
     * initializer.
     */
    public void remove(javax.ejb.Handle $param_Handle_1)
	throws java.rmi.RemoteException, javax.ejb.RemoveException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_remove_4, new java.lang.Object[] {
		    $param_Handle_1
		}, 1121126102706750000L);
	    }
	    else {
		java.rmi.server.RemoteCall call =
		    ref.newCall(this,
				operations, 4, interfaceHash);
		try {
		    java.io.ObjectOutput out =
			call.getOutputStream();
		    out.writeObject($param_Handle_1);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error m"
							+ "arshallin"
							+ "g argumen"
							+ "ts", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (java.lang.RuntimeException e) {
	    
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    
	    throw e;
	} catch (javax.ejb.RemoveException e) {
	    
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception",
						   e);
	}
    }

    
}
