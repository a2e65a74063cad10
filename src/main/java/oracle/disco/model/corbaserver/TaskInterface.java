package oracle.disco.model.corbaserver;

import java.util.Vector;

import oracle.discoverer.corba.DCCORBAException;
import oracle.discoverer.corba.DCIStatus;
import oracle.discoverer.corba.DCITaskInterface;
import oracle.discoverer.corba.EDCIModelStatus;

/**
 * Wraps a server side task delegate, serialising calls on the session manager lock.
 */
public class TaskInterface extends ModelInterface {
  
  /**
   * Corresponding Server side delegate
   */
  private DCITaskInterface _delegate;
  
  /**
   * Remote lock from SessionManager
   */
  private SessionManagerInterface _lock;
  
  /* *
   * This queue is what handles the serialisation of DCIStatus
   * sent from the server to the client
   * If this is empty, then we get more from the server
   */
  private Vector _DCIStatusQueue;
  
  /**
   * The TaskInterface constructor takes the delegate as a parameter and
   * then wraps it.
   * @param delegate The Delegate Server Object
   * @param lock     SessionManager Lock
   */
  public TaskInterface(DCITaskInterface delegate, SessionManagerInterface lock) {
    super(delegate, lock);
    _delegate = delegate;
    _lock = lock;
    _DCIStatusQueue = new Vector();
  }
  
  
  /**
   * @return DCIStatus
   */
  public DCIStatus DoTask()
    throws DCCORBAException {
    // Every delegate call holds the session manager lock, so remote calls and access to the status
    // queue are serialised across threads.
    synchronized(_lock) {
      // The server returns an array of statuses. The first is returned now, and the rest are
      // queued for later GetTaskStatus calls.
      return _initializeStatusQueue(_delegate.DoTask());
    }
  }
  
  
  public void ContinueTask()
    throws DCCORBAException {
    synchronized(_lock) {
      _delegate.ContinueTask();
    }
  }
  
  
  public void CancelTask()
    throws DCCORBAException {
    synchronized(_lock) {
      _delegate.CancelTask();
    }
  }
  
  
  /**
   * @return EDCIModelStatus
   */
  public EDCIModelStatus UndoSetup()
    throws DCCORBAException {
    synchronized(_lock) {
      return _delegate.UndoSetup();
    }
  }
  
  
  /**
   * @return EDCIModelStatus
   */
  public EDCIModelStatus RedoSetup()
    throws DCCORBAException {
    synchronized(_lock) {
      return _delegate.RedoSetup();
    }
  }
  
  
  /**
   * @return DCIStatus
   */
  public DCIStatus UndoTask()
    throws DCCORBAException {
    synchronized(_lock) {
      return _initializeStatusQueue(_delegate.UndoTask());
    }
  }
  
  
  /**
   * @return DCIStatus
   */
  public DCIStatus RedoTask()
    throws DCCORBAException {
    synchronized(_lock) {
      return _initializeStatusQueue(_delegate.RedoTask());
    }
  }
  
  /**
   * @return DCIStatus
   */
  public DCIStatus GetTaskStatus()
    throws DCCORBAException {
    synchronized(_lock) {
      DCIStatus result = null;
      DCIStatus[] DCIResults = null;
      
      // Queued statuses are handed out in server order, one per call. The server is only asked
      // again once the queue is empty.
      if (_DCIStatusQueue.size() > 0) {
        result = (DCIStatus) _DCIStatusQueue.firstElement();
        // Only remove object from vector if we successfully returned a DCIStatus
        _DCIStatusQueue.removeElementAt(0);
        return result;
      } else { // Queue empty. Do a call to the server
        return _initializeStatusQueue(_delegate.GetTaskStatus());
        // Returns DCIStatus[], take the first element 
        // and store the rest in the vector
      }
    }
    
  }
  
  /**
   * The queue is cleared first, so statuses left from an earlier call never mix with these. An
   * empty array returns null and leaves the queue empty. A null array throws NullPointerException
   * after the queue is cleared.
   */
  public DCIStatus _initializeStatusQueue(DCIStatus[] src) {
    DCIStatus result;
    result = null;
    // Clean out queue
    _DCIStatusQueue.removeAllElements();
    
    // Parse src
    if (src.length > 0) {
      result = src[0];
      if (src.length > 1) {
        for(int i=1; i < src.length; i++) {
          _DCIStatusQueue.addElement(src[i]);
        }
      }
    }
    return result;
  }
  
}
