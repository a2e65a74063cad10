package oracle.disco.model.corbaserver.dataprovider;

import oracle.disco.model.dataprovider.DataNotCachedException;
import oracle.disco.model.dataprovider.InvalidLocationException;

/**
 * This class is used by the DataProviderResultSet to retrieve DataBlocks and
 * DataRanges. It maintains a cache of DataBlocks that can be retrieved by index.
 * It also maintains a cache of the dataranges returned by DataProviderResultSet
 * so as to avoid round trips to the server.
 *
 */
public class CacheManager {

  // Handle to server to fetch Data Blocks
  private ServerData _serverData;

  // Handle to block cache to store data blocks
  private Cache _cache;

  // Handle to data range to be cached and returned when available
  private DataRange _dataRange;
  
  // Cache factory to create block cache indexes from DP dimension values 
  private DataBlockCacheFactory _cacheFactory;
  
  // Active Sheet Id for which this cache manager is responsible
  private String _sheetID;

  // Query info for the query on this worksheet
  private QueryInfo _queryInfo;

  /**
   * Default Constructor for the CacheManager. This constructor obtains
   * the cache for the DataBlocks from the given cache factory.
   */
  public CacheManager(DataBlockCacheFactory cacheFactory, ServerData serverData, String worksheetID) {
    _serverData = serverData;
    _sheetID = worksheetID;
    _cacheFactory = cacheFactory;

    // Obtain the cache from the factory
    _cache = _cacheFactory.getCache();
    
    // Create a QueryInfo object to cache the responses from the server
    _queryInfo = new QueryInfo(false, 0);
  }

  /**
   * This returns the QueryInfo required by the DP Result Set
   * @return DP Engine QueryInfo.
   */
  public QueryInfo getQueryInfo() {
    return _queryInfo;
  }
  
  /**
   * Sets the capacity in number of blocks for this worksheet
   * @param numBlocks to store in cache
   */
  public void setBlockCapacity(int numBlocks) {
    _cache.setBlockCapacity(numBlocks);
  }
  /**
   * Returns a DataBlock specified by the given index.
   * @param index Index of the DataBlock to be returned
   * @param fetch Set to true if datablock need to be fetched from server
   *         if it is not cached and/or online, false otherwise.
   * @return DataBlock
   * @exception DataNotCachedException If data not cached and/or not online
   * @exception InvalidLocationException If the index is not valid.
   */
  public DataBlock getDataBlock(DataBlockCacheIndex index, boolean fetch)
    throws InvalidLocationException, DataNotCachedException {

    DataBlock datablock = null;

    try {
      // A cache miss leaves datablock null and falls through to the server fetch below, unless
      // fetch is false, in which case the miss is rethrown.
      datablock = (DataBlock)_cache.get(index); 
    }
    catch (DataNotCachedException e) {
      if (!fetch) {
        throw e;
      }
    }

    if (datablock == null) {

      // The fetched block is cached under the same index so the next call with that index is
      // served without a server round trip.
      datablock = _serverData.fetchDataBlock(index);

      _cache.add(index, datablock);

      // While the incremental fetch is not complete, take the query info
      // from the newly fetched datablock
      if (_queryInfo != null && !_queryInfo.isIncrementalFetchComplete()) {
        // The data range has to be fetched again for the new query info
        _dataRange = null;
        // Replacing the query info only while the incremental fetch is incomplete means the first
        // complete query info is kept; the data range was cleared just before so getDataRange
        // fetches it again against the new info.
        _queryInfo = datablock.getQueryInfo();
      }
      
    }

    return datablock;
  }

  /**
   * Returns the dataranges for the DataProviderResultSet
   * @param fetch Set to true to fetch datarange from the server when
   *     not cached.
   * @return DataRange
   * @exception DataNotCachedException When fetch==false and the 
   *      data range is not cached.
   */
  public DataRange getDataRange(boolean fetch)
    throws DataNotCachedException {

    // The range is fetched once and kept until a newly fetched block replaces the query info,
    // which resets it to null.
    if (_dataRange == null) {

      if (!fetch) {
        throw new DataNotCachedException();
      }

      _dataRange = _serverData.fetchDataRange();

    }

    return _dataRange;
  }

  /**
   * Flushes the cached data blocks for this worksheet.
   */
  public void flushCache() {
    // Builds an index that carries only this sheet's id, so removing by its sheet dimension drops
    // every block of this worksheet and leaves other sheets' blocks in the shared cache.
    DataBlockCacheIndex worksheetIndex = _cacheFactory.createDataBlockCacheIndex(_sheetID);
    _cache.removeDimension(worksheetIndex, worksheetIndex.getSheetDimensionNumber());
  }

}
