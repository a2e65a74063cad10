/*
 * Holds, unchanged after construction, whether incremental fetching has finished, how many rows
 * are available, and an optional ReducedRowsException.
 */
package oracle.disco.model.corbaserver.dataprovider;

import oracle.disco.model.ReducedRowsException;

/*
 * This is basically a struct. It does not do any caching.
 */
public class QueryInfo
{

  public QueryInfo(boolean isIncrementalFetchComplete,
    int numAvailableRows)
  {
    // Leaves the rows exception null, so getRowsException returns null for a QueryInfo built this
    // way.
    _initialize(isIncrementalFetchComplete, numAvailableRows, null);
  }

  public QueryInfo(boolean isIncrementalFetchComplete,
    int numAvailableRows, ReducedRowsException rowsException)
  {
    _initialize(isIncrementalFetchComplete, numAvailableRows, rowsException);
  }

  public boolean isIncrementalFetchComplete()
  {
    return _isIncrementalFetchComplete;
  }

  public int getNumAvailableRows()
  {
    return _numAvailableRows;
  }

  public ReducedRowsException getRowsException()
  {
    return _rowsException;
  }

  /**
   * Both constructors go through here, so the three fields are set in one place.
   */
  private void _initialize(boolean isIncrementalFetchComplete,
    int numAvailableRows, ReducedRowsException rowsException)
  {
    _isIncrementalFetchComplete = isIncrementalFetchComplete;
    _numAvailableRows = numAvailableRows;
    _rowsException = rowsException;
  }

  private boolean _isIncrementalFetchComplete;
  private int _numAvailableRows;
  private ReducedRowsException _rowsException;

}
