package oracle.disco.model.corbaserver.dataprovider;

import oracle.disco.model.DiscoModelException;
import oracle.disco.model.DiscoValue;
import oracle.disco.model.WorksheetLayoutElement;
import oracle.disco.model.corbaserver.SessionImpl;
import oracle.disco.model.dataprovider.DataNotCachedException;
import oracle.disco.model.dataprovider.InvalidLocationException;

/**
 * Interface to obtain query data.
 */
public class DataRepository
{
  /*----------------------------------------------------------------------*/
  /*--[BEGIN] Member variables                                           --*/
  /*----------------------------------------------------------------------*/
  /**
   * Default number of rows per data block.
   */
  private static final int                   DEFAULT_ROWS_PER_BLOCK = 20;
  /**
   * Default number of columns per data block.
   */
  private static final int                   DEFAULT_COLS_PER_BLOCK = 20;
  /**
   * Session scope object name for cache factory.
   */
  private static final String                CACHE_FACTORY_NAME     = "DataProviderCacheFactory";
  /**
   * Cache manager of all data blocks.
   */
  private CacheManager                       _cacheManager;
  /**
   * Factory used to create all data block caches and indexes.
   */
  private DataBlockCacheFactory              _cacheFactory;
  /**
   * Server data provider.
   */
  private ServerData                         _serverData;
  /**
   * ID of worksheet being cached.
   */
  private String                             _sheetID;
  /**
   * Number of rows per block.
   */
  private int                                _rowsPerBlock;
  /**
   * Number of columns per block.
   */
  private int                                _columnsPerBlock;
  /**
   * Store the last accessed data block - saves a cache lookup per data
   * request whenever the data is in the last accessed one.
   */
  private DataBlock                          _lastAccessedBlock;
  /**
   * Start row of last accessed block
   */
  private int                                _lastAccessedStartRow      = -1;
  /**
   * Start column of last accessed block
   */
  private int                                _lastAccessedStartColumn   = -1;
  /*----------------------------------------------------------------------*/
  /*--[END] Member variables                                             --*/
  /*----------------------------------------------------------------------*/



  /**
   * Initialize data repository
   *
   * @param session Session providing scope of factory and data range
   * @param sheetID Worksheet ID for which we're holding data
   */
  public DataRepository(SessionImpl session, String sheetID) {
    _sheetID              = sheetID;

    // Set default block size.
    _rowsPerBlock         = DEFAULT_ROWS_PER_BLOCK;
    _columnsPerBlock      = DEFAULT_COLS_PER_BLOCK;
    // ServerData is built with the default span; setFetchSpan keeps it in step with the local
    // block size afterwards.
    _serverData           = new ServerData(session, DEFAULT_ROWS_PER_BLOCK, DEFAULT_COLS_PER_BLOCK);
    // The factory is shared per session, so repositories in the same session create indexes from
    // one factory.
    _cacheFactory         = _getCacheFactory(session);
    _cacheManager         = new CacheManager(_cacheFactory, _serverData, sheetID);
  }


  /*----------------------------------------------------------------------*/
  /*--[BEGIN] Public methods                                             --*/
  /*----------------------------------------------------------------------*/
  /**
   * Sets the span of block fetch - the number of rows and columns to fetch from
   * the server.
   *
   * @param rowsPerBlock Number of rows to fetch from the server
   * @param columnsPerBlock Number of columns to fetch from the server
   * @return always true
   */
  public boolean setFetchSpan(int rowsPerBlock, int columnsPerBlock)
  {
    // This method does not fetch; it always returns true.
    if (_rowsPerBlock != rowsPerBlock || _columnsPerBlock != columnsPerBlock)
    {
      // Block boundaries derive from these sizes, so a change invalidates every cached block and
      // the last-accessed shortcut below.
      _rowsPerBlock       = rowsPerBlock;
      _columnsPerBlock    = columnsPerBlock;
      _serverData.setFetchSpan(rowsPerBlock, columnsPerBlock);

      // must flush caches since block structure has changed
      _cacheManager.flushCache();
      // Resetting the start row and column to -1 makes the next lookup miss the shortcut, since
      // real block starts are never negative.
      _lastAccessedBlock       = null;
      _lastAccessedStartRow    = -1;
      _lastAccessedStartColumn = -1;
    }

    return true;
  }

  /**
   * Set the capacity of the cache manager to the given capacity.
   *
   * @param capacity Capacity to set the cache manager to hold.
   */
  public void setCacheBlockCapacity(int capacity) {
    _cacheManager.setBlockCapacity(capacity);
  }

  /**
   * Get a data value from block.
   *
   * @param row Row of data to get
   * @param column Column of data to get
   * @param forceMaterialize flag to indicate that we should fetch up to the row and column requested.
   * @return Data value at the given location
   * @throws DataNotCachedException if the data has not been fetched, and forceMaterialize is false
   */
  public DiscoValue getData(int row, int column, boolean forceMaterialize)
      throws InvalidLocationException, DataNotCachedException {
    // Block-relative offsets use the same modulus as the block start, e.g. row 45 with 20 rows per
    // block is offset 5 in the block starting at 40.
    return _getDataBlock(row, column, forceMaterialize).getData(_getBlockRowOffset(row), _getBlockColOffset(column));
  }


  public QueryInfo getQueryInfo() {
    return _cacheManager.getQueryInfo();
  }

  /**
   * Get row info from block.
   *
   * @param row Row of data to get
   * @param forceMaterialize flag to indicate that we should fetch up to the row requested.
   * @return Row info at the given location
   * @throws DataNotCachedException if the data has not been fetched, and forceMaterialize is false
   */
  public RowInfo getRowInfo(int row, boolean forceMaterialize)
      throws InvalidLocationException, DataNotCachedException {
    // Either cached block or new block.
    return _getDataBlock(row, 0, forceMaterialize).getRowInfo(_getBlockRowOffset(row));
  }


  /**
   * Get data info from block.
   *
   * @param row Row of data to get
   * @param column Column of data to get
   * @param forceMaterialize flag to indicate that we should fetch up to the row and column requested.
   * @return Data info at the given location
   * @throws DataNotCachedException if the data has not been fetched, and forceMaterialize is false
   */
  public DataInfo getDataInfo(int row, int column, boolean forceMaterialize)
      throws InvalidLocationException, DataNotCachedException {
    // Either cached block or new block.
    return _getDataBlock(row, column, forceMaterialize).getDataInfo(_getBlockRowOffset(row), _getBlockColOffset(column));
  }

  /**
   * Flush all cached data.
   */
  public void dispose()
  {
    _cacheManager.flushCache();
  }
  /*----------------------------------------------------------------------*/
  /*--[END] Public methods                                               --*/
  /*----------------------------------------------------------------------*/


  /**
   * If we're in incremental fetch mode and the given row has not been
   * fetched yet, force the fetch of data from the server.
   */
  public void forceIncrementalFetch(int row) throws InvalidLocationException {
    QueryInfo queryInfo = _cacheManager.getQueryInfo();

    if (!queryInfo.isIncrementalFetchComplete()) {
      // if we haven't requested this data yet, then go and fetch it
      if (row >= queryInfo.getNumAvailableRows()) {
        try {
          // Fetches the block holding the row with materialization forced; DataNotCachedException
          // should then not occur and is wrapped as a model exception if it does.
          _getDataBlock(row, 0, true);
        }
        catch (DataNotCachedException exc) {
          throw new DiscoModelException(exc);
        }
      }
    }
  }
  
  public DiscoValue getMinValue(WorksheetLayoutElement wsle,
                                boolean isDetail,
                                boolean isDisplay,
                                boolean disallowServer)
    throws DataNotCachedException {
    // disallowServer is passed to the cache manager, which supplies the DataRange; it may throw
    // DataNotCachedException.
    return _cacheManager.getDataRange(disallowServer).getMinValue(wsle, isDetail, isDisplay);
  }


  public DiscoValue getMaxValue(WorksheetLayoutElement wsle,
                                boolean isDetail,
                                boolean isDisplay,
                                boolean disallowServer)
    throws DataNotCachedException {
    return _cacheManager.getDataRange(disallowServer).getMaxValue(wsle, isDetail, isDisplay);
  }


  public DiscoValue getMinValue(boolean isDetail, boolean isDisplay, boolean disallowServer)
    throws DataNotCachedException {
    return _cacheManager.getDataRange(disallowServer).getMinValue(isDetail, isDisplay);
  }


  public DiscoValue getMaxValue(boolean isDetail, boolean isDisplay, boolean disallowServer)
    throws DataNotCachedException {
    return _cacheManager.getDataRange(disallowServer).getMaxValue(isDetail, isDisplay);
  }



  /*----------------------------------------------------------------------*/
  /*--[BEGIN] Private methods                                            --*/
  /*----------------------------------------------------------------------*/
  /**
   * Given the location of a data item, return the data block that contains the
   * data.  If the block is loaded, then it is returned from the cache, otherwise
   * it is loaded from the server and a cache entry is created.
   *
   * @param row Location of data item (row)
   * @param column Location of data item (column)
   * @param forceMaterialize whether we should fetch if data is not there
   * @return Data block containing the given data location
   * @throws DataNotCachedException if the data is not loaded, and forceMaterialize is false
   */
  private DataBlock _getDataBlock(int row, int column, boolean forceMaterialize)
      throws InvalidLocationException, DataNotCachedException
  {
    DataBlock            dataBlock       = null;
    int                  minRow          = _getBlockStartRow(row);
    int                  minCol          = _getBlockStartCol(column);

    // Check to see if block is still cached.
    if(minRow == _lastAccessedStartRow && minCol == _lastAccessedStartColumn) {
      // Use cached info - no change in block.
      dataBlock = _lastAccessedBlock;
    }
    else {
      // Block location has changed.  Must determine if stale or new block access.
      // Create cache index.
      DataBlockCacheIndex cacheIndex  = 
        _cacheFactory.createDataBlockCacheIndex(_sheetID,
                                                minRow,
                                                minCol, minRow + _rowsPerBlock,
                                                minCol + _columnsPerBlock);

      // Get or create data block.
      dataBlock                       = _cacheManager.getDataBlock(cacheIndex, forceMaterialize);

      // Keep track of block in case it gets accessed again without change; the markers move only
      // once the block is had, so a lookup that throws leaves the shortcut on the previous block.
      _lastAccessedBlock              = dataBlock;
      _lastAccessedStartRow           = minRow;
      _lastAccessedStartColumn        = minCol;
    }

    return dataBlock;
  }


  /**
   * Get the row offset within the current block for the given row value.
   *
   * @param row Location of the data item (row)
   * @return Block relative row offset of the row
   */
  private int _getBlockRowOffset(int row)
  {
    // Assumes a positive block size and non-negative row; zero size throws ArithmeticException.
    return (row % _rowsPerBlock);
  }


  /**
   * Get the column offset within the current block for the given column value.
   *
   * @param column Location of the data item (column)
   * @return Block relative column offset of the column
   */
  private int _getBlockColOffset(int column)
  {
    return (column % _columnsPerBlock);
  }


  /**
   * Get the start row of the block for the given row.
   *
   * @param row Location of the data item (row)
   * @return Start row location of the block containing the row
   */
  private int _getBlockStartRow(int row)
  {
    return (row - _getBlockRowOffset(row));
  }


  /**
   * Get the start column of the block for the given column.
   *
   * @param column Location of the data item (column)
   * @return Start column location of the block containing the column
   */
  private int _getBlockStartCol(int column)
  {
    return (column - _getBlockColOffset(column));
  }


  /**
   * Get the cache factory for this session.
   *
   * @param session Session to get the factory from
   * @return Block cache factory for the session
   */
  private DataBlockCacheFactory _getCacheFactory(SessionImpl session)
  {
    // Find whether the cache factory is already set
    DataBlockCacheFactory  factory = null;

    // Locking the session makes the lookup and insert atomic, so concurrent callers cannot each
    // create and store a separate factory.
    synchronized(session) {
      factory = (DataBlockCacheFactory)session.getSessionScopeObject(CACHE_FACTORY_NAME);
  
      if (factory == null) {
        // Not in scope, so we'll create one
        factory = new DataBlockCacheFactory();
        session.putSessionScopeObject(CACHE_FACTORY_NAME, factory);
      }
    }
    return factory;
  }
  /*----------------------------------------------------------------------*/
  /*--[END] Private methods                                              --*/
  /*----------------------------------------------------------------------*/
}
