package oracle.disco.model.corbaserver.execengine;

import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.Hashtable;

import oracle.disco.model.DiscoException;
import oracle.disco.model.DiscoModelException;
import oracle.disco.model.corbaserver.ServerImpl;
import oracle.disco.model.corbaserver.pcsupport.PCManager;
import oracle.disco.model.corbaserver.serverevent.ServerListener;
import oracle.disco.model.corbaserver.serverrequest.DsrGetTaskStatus;
import oracle.disco.model.corbaserver.serverrequestinterface.ServerRequest;
import oracle.disco.model.log.Log;
import oracle.disco.model.log.LogKey;
import oracle.disco.model.log.MemoryTracker;
import oracle.disco.model.xml.XMLModelUpdate;

import org.xml.sax.SAXException;

/**
 * The execute engine for the object model.  During the execution the engine
 * will manage the state of the model to protect client code.
 * There are three phases of execution.
 *     1) Execution of the server request
 *     2) XML unmarshalling and update to the object model
 *     3) Assembly of the changed objects to be returned to the client
 *
 * During each of the phases the processing 'owns' a different set of the
 * objects in the system.  When calling into client code, for example as
 * a result of a property change event, the affected dependent objects of the
 * client code during each of phases is described by the table:
 * <PRE>
 *     Phase      Owned state                            Visible State
 *       1        Execute engine                         Object model
 *       2        Object model, Execut engine            None
 *       3        Property change event, Object model    Execute engine
 *                                                       Server data
 * </PRE>
 * Server data is the data on the server.
 *
 * <B>Naming Convention</B><br>
 * The engine works on objects on the client and on the
 * server.  The client side classes use the Impl JavaBean naming convention.
 * The server counter-parts share the same bean name but are prefixed by a
 * '_'.  E.g. queries are represented by QueryImpl on the client and
 * _Query on the server.
 */
public class ExecuteEngineImpl {

  /**
   * The current state of the model.  Used for model protection in
   * consumer notifications
   * @see _setState, _checkState
   */
  private  Integer        _state = new Integer(EXECUTION_NOT_IN_PROGRESS);

  /**
   * Dependency tracking list to detect reentrant execute cases
   */
  private  int _executeRecursionCount = 0;
  /**
   * Thread that entered execute, kept only to name it in the reentrancy error.
   */
  private  Thread _executeRecursionThread;

  /**
   * The registration cache.  Used to cache mapping between
   * model identifiers and object model instances.
   */
  private  Hashtable _cache = new Hashtable();


  /**
   * Shares _cache, so model updates register and look up instances through the same registration
   * cache.
   */
  private XMLModelUpdate _XMLModelUpdate;

  /**
   * Flag to determine whether automatic refresh should be performed
   */
  private  boolean      _autoRefresh = true;

  /**
   * The property change support
   */
  private  PropertyChangeSupport _pcSupport;

  /**
   * The property change support manager.  Used to ensure that
   * property change support is notified once per source.
   */
  private PCManager     _PCManager = new PCManager();

  /**
   * The memory tracker.  This is activated if the MEMORY log key is
   * active.
   */
  private MemoryTracker _memoryTracker = new MemoryTracker();


  public ExecuteEngineImpl(ServerImpl server,
                           PropertyChangeSupport pcSupport,
                           ServerListener eventListener,
                           Class modelClass)
  {
    // All three are required even though eventListener and server are only checked, not stored.
    if (server == null)
      throw new IllegalArgumentException("server");
    if (pcSupport == null)
      throw new IllegalArgumentException("pcSupport");
    if (eventListener == null)
      throw new IllegalArgumentException("serverListener");
    _XMLModelUpdate = new XMLModelUpdate(_cache, modelClass);
    _pcSupport = pcSupport;
  }


  /**
   * Sets the auto refresh flag for the execute engine.
   * For performance reasons auto refresh may be switched off.
   */
  public void setAutoRefresh(boolean autoRefresh) {
    _autoRefresh = autoRefresh;
  }

  /**
   * Returns true if auto refresh is currently required.
   */
  public boolean isAutoRefresh() {
    return _autoRefresh;
  }


  /**
   * Executes a _ServerRequest using the current auto refresh setting.
   * @param request the request.
   */
  public void execute(ServerRequest request)
    throws DiscoException
  {
    // Uses the engine-wide flag; call the two-argument form to override it for one request.
    execute(request, isAutoRefresh());
  }


  /**
   * Executes a _ServerRequest in three phases.
   * @param request the request.
   * @param autoRefresh the refresh behaviour.  If the refresh behaviour is
   * <code>true</code> then the server request object shall provide details
   * of objects in the local object model to refresh with data from the
   * CORBA server.  If the client has a corresponding instance then
   * properties essential for client operation shall be updated automatically.
   */
  public void execute(ServerRequest request, boolean autoRefresh)
    throws DiscoException
  {
    // The failure is held so memory tracking and property change dispatch still happen before it
    // is rethrown.
    DiscoException ex = null;
    Log.writeln(LogKey.EXECUTE,
                "ExecuteEngine: execute of " + request.toString());

    try {
      _nonReentrantExecute(request, autoRefresh);
    } catch (DiscoException e) {
      ex = e;
    }

    // ignore the memory tracker for the getTask request.
    if (!(request instanceof DsrGetTaskStatus) &&
      Log.isLogged(LogKey.MEMORY))
    {
        _memoryTracker.track(request.getClass());
    }
    // Listeners are notified here, after the state is back to not in progress, so they see a
    // finished model (phase 3).
    _PCManager.dispatchActiveSources();

    // rethrow anything that occured at server level
    if (ex != null)
      throw ex;
  }


  /**
   * Executes a _ServerRequest in three phases in none re-entrant
   * manner.
   */
  private void _nonReentrantExecute(ServerRequest request,
                                    boolean autoRefresh)
    throws DiscoException
  {
    // A second execute while one is running, typically a write from a property change listener, is
    // refused instead of corrupting the state machine.
    if (_executeRecursionCount > 0) {
      // Reentrant execute
      String s;
      Thread currentThread = Thread.currentThread();
      if (_executeRecursionThread != null) {
        s = "Outer thread: " +
                 _executeRecursionThread +
                 " Reentrant thread: " +
                 currentThread;
      } else {
        s = "No recursion thread!  ";
      }
      throw new DiscoModelException(
        "Reentrant writes and 'pseudo writes' not allowed.  \n" +
        " Request " + request +
        s + "\n" +
        "This is typically due to a write in response to a property change " +
        "notification.");
    }
    _executeRecursionCount++;
    _executeRecursionThread = Thread.currentThread();

    // The finally always resets state and the counter, so a failure in either phase leaves the
    // engine usable.
    try {
      long t0 = System.currentTimeMillis();
      // Phase 1 server processing
      _setState(EXECUTION_IN_PROGRESS);
      try {
        request.updateServer();
      } catch (DiscoException e) {
        // Confirms updateServer did not move the state before the error is passed on.
        _checkState(EXECUTION_IN_PROGRESS);
        throw e;
      }
      long deltaTime = System.currentTimeMillis() - t0;

      Log.writeln(LogKey.PERFORMANCE,
                  "  Phase 1: Server request execution: " +
                  deltaTime + " (msecs)");

      // Phase 2, object model update.
      _setState(MODEL_UPDATE_IN_PROGRESS);
      long t1 = System.currentTimeMillis();
      // Runs in MODEL_UPDATE_IN_PROGRESS, which is the state updateFromString requires.
      request.updateModel(autoRefresh);
      deltaTime = System.currentTimeMillis() - t1;

      Log.writeln(LogKey.PERFORMANCE,
                  "  Phase 2: Model update : " + deltaTime + " (msecs)");

      // Total time is measured from t0, so it covers both phases.
      deltaTime = System.currentTimeMillis() - t0;

      Log.writeln(LogKey.PERFORMANCE,
                  "Server request execution total: " +
                  deltaTime + " (msecs) ");
    } finally {
      _setState(EXECUTION_NOT_IN_PROGRESS);
      // Reset to zero rather than decremented, since only one level is ever allowed.
      _executeRecursionCount = 0;
    }
  }

  /**
   * Updates the model from serialized XML data.
   */
  public Object updateFromString(String xml, boolean propertyConInit) {

    // Phase 1 - bypassed in account..
    Object ret = null;
    // Only valid during phase 2, as called from a request's updateModel; any other time it throws
    // IllegalStateException.
    _checkState(MODEL_UPDATE_IN_PROGRESS);
    try {
      ret =  _XMLModelUpdate.updateFromString(xml, propertyConInit);
    } catch (IOException e) {
      throw new DiscoModelException(e);
    } catch (SAXException e) {
      throw new DiscoModelException(e);
    }
    return ret;
  }


  /**
   * Updates the model from a serialized representation
   * in a file.
   */
  public Object updateFromFile(String fileName, boolean propertyConInit) {

    // Phase 1 - bypassed in account..
    Object ret = null;
    // Runs both phases itself, so it must start idle and cannot be called during an execute.
    _checkState(EXECUTION_NOT_IN_PROGRESS);
    // pass the information on to the generic wrapper
    _setState(EXECUTION_IN_PROGRESS);
    // _setState allows only NOT_IN_PROGRESS to IN_PROGRESS to MODEL_UPDATE, so both steps are
    // needed in this order.
    _setState(MODEL_UPDATE_IN_PROGRESS);
    try {
      ret =  _XMLModelUpdate.update(fileName, propertyConInit);
    } catch (IOException e) {
      throw new DiscoModelException(e);
    } catch (SAXException e) {
      throw new DiscoModelException(e);
    } finally {
      // Returns to idle even when parsing fails.
      _setState(EXECUTION_NOT_IN_PROGRESS);
    }
    return ret;
  }







  /**
   * Returns the property change manager.
   */
  public PCManager getPCManager() {
    return _PCManager;
  }


  /**
   * Sets the state for the engine
   */
  private void _setState(int state)
  {
    // Setting the current state again is a no-op and fires no event. Moving to not in progress is
    // allowed from any state; the others must follow their predecessor.
    if (_state.intValue() != state) {
      switch (state) {
      case EXECUTION_NOT_IN_PROGRESS: break;
      case EXECUTION_IN_PROGRESS:
        _checkState(EXECUTION_NOT_IN_PROGRESS);
        break;
      case MODEL_UPDATE_IN_PROGRESS:
        _checkState(EXECUTION_IN_PROGRESS);
        break;
      default:
        throw new IllegalStateException("Unknown state " + _state);
      }
      // A fresh Integer is created so old and new values are distinct objects for the change
      // event; listeners receive 0, 1 or 2.
      Integer oldState = _state;
      _state = new Integer(state);
      // Fired inside execute, so a listener that calls execute here gets the reentrancy error.
      _pcSupport.firePropertyChange(
        "engine_state", oldState, _state);
    }
  }

  /**
   * Returns true if a model update is in progress.  Model update
   * represents one of the three phases of model execution in which the
   * model is updated for the business logic.
   */
  public boolean isModelUpdateInProgress() {
    if (_state.intValue() != MODEL_UPDATE_IN_PROGRESS)
      return false;
    return true;
  }


  /**
   * Model state constants
   */
  /**
   * Execution currently not in progress.
   */
  private static final int EXECUTION_NOT_IN_PROGRESS = 0;
  /**
   * In phase 1 of the server execution process.
   */
  private static final int EXECUTION_IN_PROGRESS = 1;
  /**
   * In phase 2 of the server execution process.
   */
  private static final int MODEL_UPDATE_IN_PROGRESS = 2;

  /**
   * Checks that the model is in the expected state.  It is illegal
   * to execute server requests inside phases 2 and 3.
   */
  private void _checkState(int expectedState) {
    if (_state.intValue()  != expectedState) {
      throw new IllegalStateException(
        "In wrong state " + _state.intValue() +
        " expecting " + expectedState);
    }
  }
}
