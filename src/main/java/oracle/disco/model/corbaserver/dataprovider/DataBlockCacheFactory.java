package oracle.disco.model.corbaserver.dataprovider;

import oracle.disco.model.corbaserver.SessionScopeObject;

/**
 * This creates the underlying cache and creates the index used to access
 * the cache based on how to get access to it.
 */
public class DataBlockCacheFactory implements SessionScopeObject {


    /**
     * One cache is shared by every DataProvider in the session, because the factory lives in
     * session scope.
     */
    private Cache _cache;

    
    
     
    
    
    /**
     * Create an empty cache.  Each instance of the DataProvider
     * use the same DataBlockCacheFactory, since this factory
     * lives in the session scope. 
     */
    public DataBlockCacheFactory() {
        // The page-out selector is sized to the index's fixed dimension count, so it stays in step
        // with DataBlockCacheIndex.
        _cache = new MainMemoryCache(new LRUPageOutSelector(DataBlockCacheIndex.getFixedNumDimensions()));
    }
    

    
    
    /**
     * Return the cache. This is retrieved by each DataProvider, and then
     * the index is used to access the cache.
     */
    public Cache getCache() {
        return _cache;
    }
    
       
    
    
    /**
     * Return a DataBlockCacheIndex for accessing the cache using the given
     * sheetName, startRow, startCol, endRow, and endCol.
     */
    public DataBlockCacheIndex 
            createDataBlockCacheIndex(String sheetName,
                                      int startRow, int startCol,
                                      int endRow, int endCol) 
    {
        return new DataBlockCacheIndex(new SheetIndexDimension(sheetName),
                                   new DataBlockIndexDimension(startRow,
                                                               startCol,
                                                               endRow,
                                                               endCol));
    }        

    
    
    /**
     * Return a DataBlockCacheIndex for accessing the cache using the given
     * sheetName to access all the cached DataBlocks on that sheet.
     */
    public DataBlockCacheIndex createDataBlockCacheIndex(String sheetName) {
        
        // A null block dimension makes the index cover every cached block on the sheet instead of
        // one range.
        return new DataBlockCacheIndex(new SheetIndexDimension(sheetName), null);
    }

}
