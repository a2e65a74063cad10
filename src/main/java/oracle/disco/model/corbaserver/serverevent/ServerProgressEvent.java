/*
 * Progress report for a running server task: the query state is fixed at construction, while rows
 * fetched and estimated total seconds are set afterwards and stay zero until then.
 */
package oracle.disco.model.corbaserver.serverevent;

/** 
 * Progress update for a running server task.
 */
public class ServerProgressEvent extends ServerEvent {
  
  private int _queryState;
  private int _rowsFetched;
  private int _estTotalTimeSeconds;
  /**
   * Cancelling counts as allowed until a sender calls setCanCancel(false).
   */
  private boolean _canCancel = true;

  public ServerProgressEvent(Object source, int queryState) {
    super(source);
    _queryState = queryState;
  }

  public int getQueryState() {
    return _queryState;
  }
  
  public int getRowsFetched() {
    return _rowsFetched;
  }
  
  public int getEstTotalTimeSeconds() {
    return _estTotalTimeSeconds;
  }
  
  public void setRowsFetched(int rows) {
    _rowsFetched = rows;
  }
  
  public void setEstTotalTimeSeconds(int seconds) {
    _estTotalTimeSeconds = seconds;
  }
  
  public void setCanCancel(boolean canCancel) { _canCancel = canCancel; }
  
  public boolean getCanCancel() { return _canCancel;}
  
  /**
   * The text leaves out the cancel flag: state 2, 50 rows and 30 seconds give "ProgressEvent,
   * queryState 2, rows 50, est time secs 30".
   */
  public String toString() {
    return "ProgressEvent" + ", queryState " + getQueryState() + 
    ", rows " + getRowsFetched() + 
    ", est time secs " + getEstTotalTimeSeconds();
  }
}
