package oracle.disco.model.corbaserver.dataprovider;

/**
 * DataBlockCacheIndex is a 2 dimensional CacheIndex.  It defines the sheet
 * the cached DataBlock is related to and the ranges of the Data elements
 * stored in the DataBlock.  It can be used to retrieve a particular cached
 * data block or to retrieve all data blocks cached for a particular sheet.
 *
 */
public class DataBlockCacheIndex implements CacheIndex {
    
    
    /**
     * The array always has exactly NUM_DIMENSIONS slots; the block slot may be null when the index
     * covers a whole sheet.
     */
    private CacheIndexDimension[] _dimensions;
    private static final int SHEET_DIMENSION = 0;
    private static final int BLOCK_DIMENSION = 1;
    
    private static final int NUM_DIMENSIONS = 2;

    
    
    /**
     * Create a dimensional cache index.  The array of index dimensions
     * need not be provided by the caller.  If a block dimension is not
     * provided, then the cache may be used to retrieve all cached DataBlock
     * pages for a sheet dimension.
     */
    public DataBlockCacheIndex(SheetIndexDimension sheetDimension, DataBlockIndexDimension blockDimension)
    {
        _dimensions = new CacheIndexDimension[NUM_DIMENSIONS];
        _dimensions[SHEET_DIMENSION] = sheetDimension;
        _dimensions[BLOCK_DIMENSION] = blockDimension;
    }


    
    public int getNumDimensions()
    {
        return getFixedNumDimensions();
    }

    
    
    public static int getFixedNumDimensions()
    {
        return NUM_DIMENSIONS;
    }

    
    
    /**
     * Only 0 and 1 are valid; any other index throws IllegalArgumentException rather than an array
     * index error.
     */
    public CacheIndexDimension getDimension(int i)
    {
        if (i < 0 || i >= getNumDimensions())
        {
            throw new IllegalArgumentException("Invalid Cache Index Dimension: " + i);
        }
        
        return _dimensions[i];
    }

    
    
    /**
     * This is always the block dimension, which may be null for a sheet-wide index.
     */
    public CacheIndexDimension getLastDimension()
    {
        return getDimension(getNumDimensions()-1);
    }

    
    
    public SheetIndexDimension getSheetDimension()
    {
        return (SheetIndexDimension) _dimensions[SHEET_DIMENSION];
    }

    
    
    public DataBlockIndexDimension getBlockDimension()
    {
        // This returns null when the index was built for a whole sheet.
        return (DataBlockIndexDimension) _dimensions[BLOCK_DIMENSION];
    }

    
    
    public int getSheetDimensionNumber()
    {
        return SHEET_DIMENSION;
    }

    
    
    public int getBlockDimensionNumber()
    {
        return BLOCK_DIMENSION;
    }

}
