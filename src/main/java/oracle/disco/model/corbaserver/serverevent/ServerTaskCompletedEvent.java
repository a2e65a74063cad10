package oracle.disco.model.corbaserver.serverevent;

import oracle.disco.model.QueryException;
import oracle.discoverer.corba.EDCIModelStatus;

/** 
 * <p>The completion event for a server task</p>
 * <p>This event indicates the success of the operation by containing a null 
 * "queryException". If the operation is unsuccessful, the queryException 
 * argument indicates the error.</p>
 *
 * <p>In addition to indicating the completeness the event may indicate
 * undoabability, redoabiliy and repeatabilty,
 * as well as the names of these tasks.</p>
 */
  
public class ServerTaskCompletedEvent extends ServerEvent {
  
  /**
   * Null means the task succeeded.
   */
  private QueryException _queryException;  
 
  // capability booleans, set when the matching task name is set
  private boolean _repeatable = false;
  private boolean _undoable = false;
  private boolean _redoable = false;
  private EDCIModelStatus _modelStatus;

  // completed event can report any edittask
  private String _undoTaskName = "", _redoTaskName = "", _repeatTaskName = "";
  
  /**
   * Constructor for this event
   */
  public ServerTaskCompletedEvent(Object source, QueryException queryException) {
    super(source);
    _queryException = queryException;
    // An event built from an exception always reports the model as changed, even on failure.
    _modelStatus = EDCIModelStatus.kDCIModelChanged;
  }

  public ServerTaskCompletedEvent(Object source, EDCIModelStatus status) {
    super(source);
    _queryException = null;
    _modelStatus = status;
  }

  // -- getters

  public boolean isRepeatable() { return _repeatable; }
  public boolean isUndoable() { return _undoable; }
  public boolean isRedoable() { return _redoable; }
  public QueryException getQueryException() { return _queryException;  }
  public EDCIModelStatus getModelStatus() { return _modelStatus; }

  /**
   * Prints the exception, or "null" on success, not the model status.
   */
  public String toString() {
    return "ServerTaskCompleted. status:" + getQueryException();
  }

  // undo redo names and setters
  //
  public String getUndoTaskName() { return _undoTaskName; }
  /**
   * Setting a name also marks the capability, even when the name is empty or null; nothing clears
   * it again.
   */
  public void setUndoTaskName(String taskName) {
    _undoable = true; 
    _undoTaskName = taskName;
  }
  public String getRedoTaskName() { return _redoTaskName; }
  public void setRedoTaskName(String taskName) {
    _redoable = true;
    _redoTaskName = taskName;
  }
  public String getRepeatTaskName() { return _repeatTaskName; }
  public void setRepeatTaskName(String taskName) {
    _repeatable = true;
    _repeatTaskName = taskName;
  }
}
