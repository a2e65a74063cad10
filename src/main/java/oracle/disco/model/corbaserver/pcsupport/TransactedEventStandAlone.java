package oracle.disco.model.corbaserver.pcsupport;

import java.beans.PropertyChangeEvent;
import java.util.EventListener;
import java.util.EventObject;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.Transaction;
import oracle.disco.model.log.Log;
import oracle.disco.model.log.LogKey;
import oracle.disco.model.util.ReentrantVector;

public abstract class TransactedEventStandAlone 
  implements TransactedEventStateTransitions 
{
  
  // nested listener registeries, 1 per live, active transaction
  // also contains a queue of events that have been fired but not
  // yet delivered
  //
  private TransactedEventRegistry _currentTransactionRegistry;

  private PersistencyAdapter _adapter;
  private boolean _active = false;
  
  // true while in the CONNECTED state
  // false if in STALE state
  private boolean _eventSupportConnected = false;

  // for print and in support of transition states
  private String _clientString;
  
  public TransactedEventStandAlone(String clientString, PersistencyAdapter a) {
    _currentTransactionRegistry = new TransactedEventRegistry();
    _clientString = clientString;
    _adapter = a;
    // The adapter gets a back reference so it can drive the state transitions on this source.
    a.setTransactedEventSource(this);
  }

  public TransactedEventStandAlone(Object client, PersistencyAdapter a) {
    this(client.toString(), a);
  }

  public boolean isActive() {
    return _active;
  }
  
  public boolean hasListeners() {
    return _currentTransactionRegistry.hasListeners();
  }

  /**
   * The first listener connects event support, which may make the source active and nest a
   * registry for the current transaction.
   */
  public void addListener(EventListener l) {
    String state;
    if (!hasListeners()) {
      state = "First ";
      _eventSupportConnect();
    } else {
      state = "Added ";
    }
    String txState = 
      _currentTransactionRegistry.isNested() ? "tx listener " 
                                             : "non-tx listener ";
    Log.writeln(LogKey.PCSUPPORT, 
      state + txState + l + " for " + _clientString);

    // The listener goes into the innermost registry, so it belongs to the current transaction if
    // one is nested.
    _currentTransactionRegistry.addListener(l);
  }

  public void removeListener(EventListener l) {
    if (!hasListeners()) 
      Log.writeln(LogKey.PCSUPPORT, 
        "  Already removed this listener from " + _clientString);
    
    // Removal falls through to outer registries when the listener is not found in the innermost
    // one.
    _currentTransactionRegistry.removeListener(l);

    // Disconnect only while connected; the last removal disconnects once, and later removals just
    // log.
    if (_eventSupportConnected && !hasListeners()) {
      _eventSupportDisconnect();
      Log.writeln(LogKey.PCSUPPORT, 
        "  Removing last listener " + l + " for " + _clientString);
      return;
    } 

    Log.writeln(LogKey.PCSUPPORT, 
      "  Removing listener " + l + " for " + _clientString);
  }
  
  // impl dependent dispatch mechanism
  // gets invoked in _currentTransactionRegistry.dispatch
  //
  protected abstract void dispatch(EventListener l, EventObject e);

  // --- state changes ---

  public void transitionPersistent() {

    // Reaching persistent with no listeners means connect never happened, so this is treated as an
    // error.
    if (!hasListeners()) // an error
      throw new DiscoModelException("unexpected transitionPersistent");

    // since it now has listeners and we know we're persistent
    // active
    //
    _makeActive();
  }

  // Called in _makeActive; nests a registry for the current
  // transaction, if there is one.
  //
  public void syncTransactionRegistry() {
        
    // Must run on the root registry: a second call while nested throws rather than stacking
    // another level.
    Transaction tx = _adapter.getPCManager().getCurrentTransaction();

    if (_currentTransactionRegistry.isNested()) 
      throw new IllegalStateException(
        "Root transaction registry nested on " +_clientString);
                                      
    // skip the extra root object, unless we're in a transaction
    if (tx != null) {
      _currentTransactionRegistry = 
        new TransactedEventRegistry(tx, _currentTransactionRegistry);
    }
  }

  // Error check
  // called on fireEvent
  //
  private void _checkTransaction() throws IllegalStateException 
  {
    // A non-persistent adapter is checked against a null transaction, which only the root registry
    // matches.
    Transaction tx = !_adapter.isPersistent() ? null
                      : _adapter.getPCManager().getCurrentTransaction();
    _checkTransaction(tx);
  }

  private void _checkTransaction(Transaction tx) throws IllegalStateException 
  {
    _currentTransactionRegistry.  checkRegistryTransaction(tx);
  }

  protected void fireEvent(EventObject e) 
  { 
    // Events fired while stale or before the first listener are dropped, not queued.
    if (!_eventSupportConnected) return;

    _checkTransaction();
    _currentTransactionRegistry.fireEvent(e);
  } 
  
  // --- state OFF <-> connected ---

  private void _eventSupportConnect() 
  {
    if (_eventSupportConnected)
      throw new IllegalStateException("duplicate eventSupportConnect on "  
                                      + _clientString);
    
    /* connect the adapter which will resync the state in all cases
     * if the object is still persistent then it will become 
     * active. 
     */
    _adapter.adapterConnect();
    // The connected flag is set only after the adapter connect and activation, so if either throws
    // the source stays disconnected and a later addListener can retry.
    if (_adapter.isPersistent())
      _makeActive();
    
    _eventSupportConnected = true;   
  }

  private void _eventSupportDisconnect()
  {
    if (!_eventSupportConnected) 
      throw new IllegalStateException("missing eventSupportConnect on: " 
                                      + _clientString);
  
    _adapter.adapterDisconnect();
    if (_active) {
      // Only an active source was registered with the manager, so only it is removed.
      _adapter.getPCManager().removeActiveSource(this);
    }
    _active = false;
    _eventSupportConnected = false;

    // Clearing unwinds to the root registry, so after a disconnect no transaction nesting remains.
    _clearListeners();  
  }
    
  // connected transitions
  //
  // (opt) -> syncTx -> activeSrc. -> listeners
  //
  private void _makeActive() {
    // The registry is nested before the source is announced active, so events from the manager
    // land in the transaction's registry.
    syncTransactionRegistry();
    _adapter.getPCManager().addActiveSource(this);
    _active = true;
  }
  
  public void transitionStale() {
    Log.writeln(LogKey.PCSUPPORT, "  Going stale " + _clientString);
    _eventSupportDisconnect();
  }

  // clears all registered nested listeners and
  // un-delivered events
  //
  private void _clearListeners() {

    _currentTransactionRegistry._clearListeners();
    
    // Each level is cleared on the way out; the root ends up as the current registry.
    while ( _currentTransactionRegistry.isNested() ) {
      _currentTransactionRegistry = _currentTransactionRegistry.getNesting();
      _currentTransactionRegistry._clearListeners();
    }    
  }

  // transitions on connected
  public void transitionStartTransaction(Transaction t) {
    // Each started transaction pushes a fresh registry with no listeners or events of its own.
    _currentTransactionRegistry = 
      new TransactedEventRegistry(t, _currentTransactionRegistry);      
  }
  
  public void transitionEndTransaction(Transaction t) {
    // Ending a transaction other than the innermost one throws before the stack is popped.
    _checkTransaction(t);
    _currentTransactionRegistry = _currentTransactionRegistry.getNesting();
    // Listeners added inside the transaction are dropped with its registry; if none remain
    // outside, support disconnects.
    if (!hasListeners()) {
      Log.writeln(LogKey.PCSUPPORT, "  End transaction removed last listener for " 
        + _clientString);
      _eventSupportDisconnect();
    }
  }
  
  // delivers the queued events of the current registry
  public boolean transitionDispatch() {
    // Only the current registry's queue is delivered; events no local listener took move to the
    // outer queue.
    boolean dispatched = _currentTransactionRegistry._dispatch();
    return dispatched;
  } 

  // --- END state transitions ----------------
  // -- dispatch helpers
  
  private static String _traceEvent(EventObject e) {
    if (e instanceof PropertyChangeEvent) {
      PropertyChangeEvent pce = (PropertyChangeEvent)e;
      return pce.getPropertyName() + "(" + _valueSummary(pce.getNewValue()) + ")";  
    } else return e.toString();
  }

  private static String _valueSummary(Object value) {
    if (value == null) return "null";
    if (value instanceof Object[]) {
      Object[] a = (Object[])value;
      // Arrays are shown with their length first, e.g. a 3 element array gives "[3] of " followed
      // by the array's own string.
      return "[" + a.length + "] of " + value.toString();
    }
    return value.toString();
  }

  protected String trace() {
    return toString();
  }

  // -- logical structure (normalized events) and methods

  // per transaction listener/event aggregation
  // with optional nested registry, null on root
  class TransactedEventRegistry { 
    
    /**
     * Registries form a stack through _nesting; the root has no nesting and no transaction.
     */
    private final TransactedEventRegistry _nesting;
    private final ReentrantVector _listeners;
    private final NormalizedEventQueue _events; 

    // transaction this registry belongs to, null on root
    private final Transaction _transaction;
  
    public TransactedEventRegistry () {
      _listeners = new ReentrantVector();
      _events = new NormalizedEventQueue();
      _transaction = null;
      _nesting = null;  
    }  

    public TransactedEventRegistry (Transaction t,
                                    TransactedEventRegistry nesting) 
    {    
       _listeners = new ReentrantVector();
       _events = new NormalizedEventQueue();
       _transaction = t;
       _nesting = nesting;
     }
    
     // listener add/remove
     // the listener belongs to the innermost transaction
     // on remove, if the listener isn't found here, we look for it in
     // the outer transaction
     //
     public void addListener(EventListener l) {
      _listeners.addElement(l);
    }
  
    public void removeListener(EventListener l) {
      if (!_listeners.removeElement(l))
        if (_nesting != null) _nesting.removeListener(l);
    }
  
    // has listeners in this registry,, or nested
    //
    public boolean hasListeners() {
      boolean has = false;
      // we're a leaf
      if (!_listeners.isEmpty()) has = true;
      // we're a non-leaf
      else if (isNested()) has = _nesting.hasListeners();
      return has;
    }

    public void checkRegistryTransaction(Transaction tx)
    throws IllegalStateException {
      // Compared by identity, so the registry must hold the same transaction object the manager
      // reports.
      if (tx != _transaction)
         throw new IllegalStateException("TransactedEventSupport " 
                               + _clientString
                               + " out of sync with TransactionManager." 
                               + "\nEvent support is: " + _transaction
                               + " TransactionManager: " + tx);
      
    }
    
  
    // nesting registry
    
    // getter for nesting registry
    public TransactedEventRegistry getNesting() {
      return _nesting;
    }
  
    public boolean isNested() {
      if (_nesting == null) return false;
      else return true;
    }
    
    // --- event count and delivery ---
  
    public void fireEvent(EventObject e) {  
      _addEvent(e);// for normalization
      // Persistent sources only queue here and deliver on transitionDispatch; otherwise delivery
      // is immediate.
      if (!_adapter.isPersistent())
        _dispatch();
    }
  
    private void _addEvent(EventObject e) {
      _events.addEvent(e);
    }
    
    // returns final result
    private boolean _dispatch() {  
  
      boolean dispatched = false;
      while (_events.hasMoreElements()) {
        EventObject e = _events.nextElement();
        if (_dispatchCurrentEvent(e)) dispatched = true; 

      } 
      // The queue is emptied after every pass, including events a handler added during delivery if
      // the queue's iteration does not reach them.
      _events.clear();
  
      return dispatched;
    } 
  
    // returns whether event was dispatched
    private boolean _dispatchCurrentEvent(EventObject e){
  
      boolean dispatched = false;
      
      // Iteration state lives in the vector, so it must be reset on every exit path or the next
      // event sees no listeners.
      while (_listeners.hasMoreElements()) {
        EventListener l = (EventListener)_listeners.nextElement();
  
        dispatched = true;
        boolean delivered = false;
        try {
          TransactedEventStandAlone.this.dispatch(l, e);
          delivered = true;
        } finally {
          if (!delivered) _listeners.resetIterator();
        }
        Log.writeln(LogKey.PCSUPPORT, "    Dispatched " 
              + TransactedEventStandAlone._traceEvent(e)
              +  " to " + l + " for " + TransactedEventStandAlone.this._clientString);
        
        // stop if the handler removed the current event
        //
        if (_events.currentElementRemoved()) {
          _listeners.resetIterator();
          return dispatched;
        }
      }
  
      // having exhausted the listeners, we need to move the event to 
      // an outer transaction
      // Note on an optimization:
      // instead of moving we could create a vector of nested listeners
      // the problem is initialization
      //
      _listeners.resetIterator();
      // Every event that reached all listeners is also queued in the outer registry, to be
      // delivered when that registry dispatches.
      if (isNested()) {
        _nesting._addEvent(e);
        Log.writeln(LogKey.PCSUPPORT, 
          "  Moving event " + TransactedEventStandAlone._traceEvent(e) 
              + " to outer transaction for "
              + TransactedEventStandAlone.this._clientString);
      }
  
      return dispatched; 
    }

    // reset everything
    private void _clearListeners() {
      _listeners.removeAllElements();
      _events.clear();
    }
  }
}
