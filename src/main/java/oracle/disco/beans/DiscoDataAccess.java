package oracle.disco.beans;

import oracle.disco.model.DataChangedException;
import oracle.disco.model.ExceptionHelper;
import oracle.disco.model.QueryData;
import oracle.disco.model.dataprovider.DataProviderResultSet;
import oracle.disco.model.log.Log;
import oracle.disco.model.log.LogKey;
import oracle.dss.util.DataAccessAdapter;

/**
 * A data access adapter that fetches the data provider result set of a
 * query as a model worker task.
 */
public class DiscoDataAccess extends DataAccessAdapter
                             implements ModelWorker {


  // Interface Commands
  /**
   * Fetching the data Provider Result Set. <br>For internal use only:
   * value - "Get Data Provider Result Set"
   */
  static final public String FETCH_DATAPROVIDER_RESULTSET = "Get Data Provider Result Set";


  // INSTANCE MEMBERS
  /**
   * The holder of the data coming from the data provider
   */
  protected QueryData                      _results;


  /**
   * Set through setCommand before the worker is queued; run reads it without a null check.
   */
  private String              _modelCommand;


  private boolean             _lazyFetch = false;
  /**
   * Holds the last fetched result set, or null after a DataChangedException or cleanUp.
   */
  private Object              _result;

  /**
   * Model worker queue to insert worker tasks into.
   */
  protected ModelWorkerQueue       _modelQ;





  /**
   * Creates a new instance of DataAccess for the given query data
   * and model worker queue.
   */
  public DiscoDataAccess(QueryData data, ModelWorkerQueue modelQ, DiscoDataDirector director) {
    super();
    _modelQ = modelQ;
    _results = data;
  }

  /**
   * Get the model worker queue so interfaces can asynchronously
   * execute data access methods.
   *
   *
   * @see oracle.disco.beans.ModelWorkerQueue
   * @see oracle.disco.beans.ModelWorkerQueue#queueWorker(ModelWorker)
   */
  public ModelWorkerQueue getModelWorkerQueue() {
    return _modelQ;
  }

  /**
   *
   * Control lazy fetching. lazy fetching avoids fetching data when not needed.
   *
   * @param lazyFetch boolean flag for lazy fetch state.
   */
  public void setLazyFetch(boolean lazyFetch) {
    _lazyFetch = lazyFetch;
  }


  /**
   *
   * Check lazy fetching state.
   * @return boolean flag for lazy fetch state.
   * @see #setLazyFetch
   */
  public boolean isLazyFetch() {
    return _lazyFetch;
  }

   /**
   * Executes the current command.
   * This method is called from the worker thread.
   */
  public void run() throws Throwable {
    // Only FETCH_DATAPROVIDER_RESULTSET is handled; any other command, including one never set,
    // ends in an exception for the queue to report through workerFailed.
    if (_modelCommand.equals(FETCH_DATAPROVIDER_RESULTSET)) {
      try {
        // get the result set from the query data
        DataProviderResultSet dprs = _results.getDataProviderResultSet();
        // The result set is switched to online caching before it is published as the result.
        dprs.setCacheOnline(true);
        _result = dprs;
      }
      catch (DataChangedException excp) {
        // A DataChangedException is not rethrown, so the queue still calls workerSucceeded;
        // callers must treat a null result as the data having changed.
        Log.writeln(LogKey.EXCEPTIONS, "In Class DiscoDataAccess, " +
                                       "Method _getTableLabel: " +
                                       excp.toString() + " " +
                                       ExceptionHelper.stackTrace(excp));
        System.out.println("The Data has changed: " + excp.toString());
        _result = null;
        return;
      }
    }
    else {
      // We don't handle this command
      throw new Exception("Unknown command :" + _modelCommand);
    }
  }

  /**
   * The result of the worker processing the data access request.
   */
  public Object getResult() {
    return _result;
  }

  public void workerSucceeded() {
    // no-op
  }

  public void workerFailed(Throwable t) {
    // no-op
  }

  public String getCommand() {
    return _modelCommand;
  }

  public void setCommand(String command) {
    _modelCommand = command;
  }

  /**
   * After this the instance cannot run again, since run would dereference the nulled query data.
   */
  protected void cleanUp() {
    // null out member variables to facilitate gc
    _modelQ = null;
    _results = null;
    _result = null;
  }

}
