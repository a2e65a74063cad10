/*
 * Gives each model object a parent link and derives its state from the root reached by following
 * those links: a shared stale root, a shared cloned root, a session, or none. State checks,
 * session access and id lookups all walk to that root, so reparenting an object changes the state
 * of its whole subtree at once. An object that has listeners registers itself as a listener on its
 * parent, so a state change up the chain is passed down to interested descendants. Copies are made
 * with clone and reparented onto the cloned root.
 */
package oracle.disco.model.corbaserver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import oracle.disco.model.DiscoElement;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.Session;
import oracle.disco.model.util.EventSource;

public abstract class DiscoContext implements Cloneable, DiscoContextListener {

    /**
     * State codes returned by getState; DC_LIVE and DC_ONLINE both count as persistent and differ
     * only in whether the session has a model update in progress.
     */
    public final static int DC_INIT   = 0;
    public final static int DC_STALE  = 1;
    public final static int DC_CLONE  = 2;
    public final static int DC_LIVE   = 3;
    public final static int DC_ONLINE = 4;

    static final String explanation = 
        " Server writes and pass through reads can only be made on objects attached to the model";

    //! Context shared by all elements on the cloned branch
    protected final static DiscoContext clonedContext = new DiscoContextRoot();
    /**
     * Sentinel roots compared by identity in getState; attaching an object to one changes the
     * state of it and of everything below it.
     */
    protected final static DiscoContext staleContext = new DiscoContextRoot();
    
   private DiscoContext _context;
   private String _staleReason;
    /**
     * Created by the first addListener and dropped again when the last listener is removed.
     */
    private EventSource	_listeners;
    /**
     * Reflected listener methods, looked up once by initDispatchMethods and shared by all
     * instances.
     */
    private static Method       _gStateChangeMethod   = null;
    private static Method       _gContextChangeMethod = null;
    
    static  Class  contextListenerClass;
    static Class contextClass;

   //-------------------- protected/package protected Internal API --------- 

    public boolean isPersistent() {
        int state = getState();
        if (state == DC_LIVE || state == DC_ONLINE) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isStale() {
        if (getState() == DC_STALE) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * The stale and new-object checks run first so their more specific messages win; a cloned
     * object gets the generic non persistent error.
     */
    public void checkPersistent() {
       if (isPersistent() == false) {
          checkNotStale();
          checkNotNewModelObject();
          throw new IllegalStateException("Non persistent "+getClass().getName());
       }
    }

    
    public void checkNotStale() {
       if (isStale()) {
          String reason = _getStaleReason();
          throw new IllegalStateException("Model manipulation via stale object.  "+explanation+
                                          " Instance of "+getClass().getName()+" made stale: "+reason);
       }
    }

    /**
     * Prints the message to standard error before throwing, so the mismatch is visible even if the
     * exception is caught further up.
     */
    public void checkContext(DiscoContext context) {
        if (_context != context) {
            String msg = "Inconsistent context tree "+this+" has parent "+_context+" expected "+context;
            System.err.println(msg);
            throw new DiscoModelException(msg);
        }
    }
    
   /**
    * Example: a container made stale with reason R takes its child with it, since the child now
    * also reaches the stale root, and _getStaleReason on the child reports R from the object
    * attached directly to that root.
    */
   public void makeStale(String reason) {
      setContext(staleContext);
      _staleReason = reason;
   }
   
   public boolean isCloned() {
      if (getState() == DC_CLONE) {
         return true;
      } else {
         return false;
      }
   }
   
   public boolean isNewModelObject() {
      if (getState() == DC_INIT) {
         return true;
      } else {
         return false;
      }        
   }
   
   public void checkNotNewModelObject() {
      if (isNewModelObject()) {
         throw new IllegalStateException("Instance of "+getClass().getName()+" is a new model object");
      }
   }
   
   /**
    * Always returns a non-null object, this one when it has no parent.
    */
   private DiscoContext _getRootContext() {
       DiscoContext current = this;
       DiscoContext previous = current;
       while (current != null) {
           previous = current;
           current = previous.getContext();
       }
       return previous;
   }
   
   protected boolean isOnline() {
       if (getState() == DC_ONLINE) {
           return true;
       } else {
           return false;
       }
   }
    
    //------------------------ Derived class Internal API -------------------
    
    public void setContext(DiscoContext context) {
        // Listener links move with the parent: this object stops listening to the old parent and,
        // if it has listeners of its own, starts listening to the new one.
        if (context != _context) {
	   DiscoContext oldContext = _context;
	   // The state is read before and after the change, and a state event fires only when it
	   // differs, for example DC_ONLINE to DC_CLONE when moving from a session onto the cloned
	   // root.
	   int oldState = getState();
	   if (oldContext != null)
                 oldContext.removeListener(this);
	   _context = context;
	   if (context != null && hasListeners())
                 context.addListener(this);

	   fireContextChange(oldContext, _context);
	   int newState = getState();
	   if (oldState != newState)
		fireStateChange (oldState, newState);
	}
    }
   public DiscoContext getContext() { return _context; }

    //---------------------------- Helpers ----------------------------------
    
    public SessionImpl getSession() {
        checkNotStale();
        
        DiscoContext root = _getRootContext();
        // Only a session root is accepted; the other branches only choose the error message.
        if (root instanceof SessionImpl) {
            return (SessionImpl)root;
        } else if (root instanceof Discoverer) {
            throw new IllegalStateException ("Model manipulation via temp xml parse object. ");
        } else if (root != null && root.isCloned()) {
            throw new IllegalStateException("Model manipulation via cloned object.  "+explanation);
        } else {
            throw new IllegalStateException("Model manipulation via non persistent object. "+explanation);
        }
    }

    public SessionController getSessionController() {
        return getSession().getSessionController();
    }
    
   protected Object protectedCopy() {
      try {
         // Object.clone copies fields shallowly, so the copy starts with the same parent;
         // setContext then moves it onto the cloned root, where it reports DC_CLONE.
         DiscoContext clone = (DiscoContext)clone();
         clone.setContext(clonedContext);
         return clone;
      } catch (CloneNotSupportedException ex) {
         throw new DiscoModelException(ex);
      }
   }
    
    /**
     * The root must be a session, whose model is used, or itself a directory; any other root is
     * printed and rejected.
     */
    protected DiscoElement getDiscoElement(String refId) {
        DiscoContext root = _getRootContext();
        DiscoElementDirectory model = null;
        if (root instanceof SessionImpl) {
            model = ((SessionImpl)root).getModel();
        } else if (root instanceof DiscoElementDirectory) {
            model = (DiscoElementDirectory)root;
        } else {
        	System.out.println(root.toString());
            throw new IllegalStateException("getDiscoElement got invalid root context");
        }
        return model.getDiscoElement(refId);
    }

    protected void invalidState(String message) {
       throw new IllegalStateException(message);
    }
    
    protected void readOnlyState() {
       invalidState("Read only");
    }

    public int getState() {
        int result;
        DiscoContext root = _getRootContext();

        if (root == staleContext) {
            result = DC_STALE;
        } else if (root == clonedContext) {
            result = DC_CLONE;
        } else if (root instanceof Session) {
            SessionImpl session = (SessionImpl)root;
            if (session.isModelUpdateInProgress()) {
                result = DC_LIVE;
            } else {
                result = DC_ONLINE;
            }
        } else {
            // We are a new object with no context
            result = DC_INIT;
        }
        return result;
    }
    
	//--------------------------------------------------------------------
	// Listener support
	//--------------------------------------------------------------------
	
	public synchronized void addListener(DiscoContextListener listener) {
	   if(_listeners == null) 
		  _listeners = new EventSource();
	   // The new EventSource is still empty here, so the first listener makes this object register
	   // with its parent, which in turn registers with its own parent if it had no listeners yet.
	   if(!hasListeners()) { 
		  // Add ourselves to the parent
		  DiscoContext parent = getContext();
		  if ( parent != null)
			 parent.addListener(this);
	   }
	   _listeners.addListener(listener);
	}
	
	public synchronized void removeListener(DiscoContextListener listener) {
	   if( _listeners != null) {
		  _listeners.removeListener(listener);
		  // Once the last listener is gone, this object unregisters from its parent and releases
		  // the EventSource.
		  if(!hasListeners()) {
			 // Remove ourselves from the parent
			 DiscoContext parent = getContext();
			 if (parent != null)
				parent.removeListener(this);
			 _listeners = null;
		  }
	   }
	}
   
	public boolean hasListeners() {
	   boolean result = false;
	   if(_listeners != null) 
		 result = _listeners.hasListeners();
	   return result;
	}
	
	//---------------------------------------------------------------------
	// DiscoContextListener (Handle parent change transitions)
	//---------------------------------------------------------------------
	
	public void stateChanged (DiscoContext source, int oldState, int newState) {
	   // Only events from the current parent are forwarded; events still arriving from another
	   // source are ignored.
	   if ( source == getContext())
		  fireStateChange (oldState, newState);
	}

	public void contextChanged (DiscoContext source, 
					   DiscoContext oldContext, 
					   DiscoContext newContext) {
	   // Do nothing - no dispatch chains
	}
	
	//---------------------------------------------------------------------
	// Dispatch
	//---------------------------------------------------------------------
	
	private void fireStateChange (int oldState, int newState){
	  // Nothing is dispatched, and the reflected methods are not looked up, while no listener is
	  // registered.
	  if (hasListeners()) {
		 initDispatchMethods();
		 try {
			Object[] args = new Object[3];
			args[0] = this;
			args[1] = new Integer(oldState);
			args[2] = new Integer(newState);
			_listeners.invoke(_gStateChangeMethod, args);
		 } catch (InvocationTargetException ex) {
			// A listener's exception is printed and rethrown as a RuntimeException, which then
			// propagates out of the calling setContext or stateChanged.
			Throwable t = ex.getTargetException();
			t.printStackTrace();
			throw new RuntimeException("Unexpected: "+t);
		 } catch (IllegalAccessException ex) {
			throw new RuntimeException ("Unexpected: "+ex);
		 }
	  }
	}

	private void fireContextChange (DiscoContext oldContext, DiscoContext newContext){
	  if (hasListeners()) {
		 initDispatchMethods();
		 try {
			Object[] args = new Object[3];
			args[0] = this;
			args[1] = oldContext;
			args[2] = newContext;
			
			_listeners.invoke(_gContextChangeMethod, args);
		 } catch (InvocationTargetException ex) {
			Throwable t = ex.getTargetException();
			t.printStackTrace();
			throw new RuntimeException ("Unexpected: "+t);
		 } catch (IllegalAccessException ex) {
			throw new RuntimeException ("Unexpected: "+ex);
		 }
	  }
	}

	public static void initDispatchMethods(){
	   // Both methods are found by reflection on the listener interface, with argument types
	   // matching its declarations.
	   if (_gStateChangeMethod != null && _gContextChangeMethod != null)
		  return;
	   
	   try {
		  Class clazz;
		  if(contextListenerClass != null) 
			 clazz = contextListenerClass;
		  else {
			 contextListenerClass = loadClass("oracle.disco.model.corbaserver.DiscoContextListener");
			 clazz = contextListenerClass;
		  }

		  Class[] sArgs = new Class[3];
		  if (contextClass != null) {
			 sArgs[0] = contextClass;
		  }
		  else {
			 contextClass = loadClass("oracle.disco.model.corbaserver.DiscoContext");
			 sArgs[0] = contextClass;
		  }
		  sArgs[1] = int.class;
		  sArgs[2] = int.class;
		  _gStateChangeMethod = clazz.getMethod("stateChanged", sArgs);

		  Class[] cArgs = new Class[3];
		  if (contextClass != null) {
			  cArgs[0] = contextClass;
		  }
		  else {
			  contextClass = loadClass("oracle.disco.model.corbaserver.DiscoContext");
	 		  cArgs[0] = contextClass;
		  }
		  cArgs[1] = contextClass;
		  cArgs[2] = contextClass;
		  _gContextChangeMethod = clazz.getMethod("contextChanged", cArgs);
       } catch (NoSuchMethodException ex) {
		  throw new RuntimeException ("Unexpected: "+ex);
	   }
	}
    
   private String _getStaleReason () {
      DiscoContext current = this;
      DiscoContext previous = current;
      // Walks up until the next parent is the stale root; previous is then the object attached to
      // it, and its reason is the one reported.
      while ( true ) {
         if (current == null) {
            // Reached the top without finding the stale context
            return "Inconsistent - not stale";
         }
         previous = current;
         current = previous.getContext();
         if (current == staleContext) { break; }
      }
    
      if (previous._staleReason == null) {
         return "Unknown";
      } else {
         return previous._staleReason;
      }
   }
    
   /**
    * Converts ClassNotFoundException into the unchecked NoClassDefFoundError.
    */
   static Class loadClass(String classname)  {
      try {
        return Class.forName(classname);
      } catch(ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
   }
   
   /**
    * Concrete class used only for the two sentinel roots.
    */
   private static class DiscoContextRoot extends DiscoContext {
      public void checkContext(DiscoContext parent) {
         // A root has no parent to check.
      }
   }

}
