/*
 * Holds the start and end row and column of one cached block, set once in the constructor and read
 * through getters, and serves as the block dimension of a DataBlockCacheIndex. Its equals and
 * hashCode both compare all four bounds, so two dimensions built from the same range match as
 * cache keys.
 */
package oracle.disco.model.corbaserver.dataprovider;

/**
 * DataBlockIndexDimension defines a range of Data elements stored in
 * a DataBlock.  The data elements are defined by a starting and ending
 * row and column.
 */
public class DataBlockIndexDimension implements CacheIndexDimension {

    
    private int _startRow;
    
    private int _startColumn;
    
    private int _endRow;
    
    private int _endColumn;
    
    
    
    public DataBlockIndexDimension(int startRow, int startColumn, int endRow, int endColumn) {
        _startRow = startRow;
        _startColumn = startColumn;
        _endRow = endRow;
        _endColumn = endColumn;
    }
    
    
    
    /**
     * Required by CacheIndexDimension.
     */
    public int hashCode()
    {
        // Weights each bound by a different prime, so a range of rows 0 to 99 and columns 0 to 9
        // gives 0 + 495 + 0 + 99 = 594; different ranges can still share a hash, and equals
        // separates them.
        return _startRow * 3 + _endRow * 5 + _startColumn * 7 + _endColumn * 11;
    }

    
    
    /**
     * Required by CacheIndexDimension.
     */
    public boolean equals(Object o)
    {
        // A null argument or any other type fails this test and falls through to false.
        if (o instanceof DataBlockIndexDimension) {
            DataBlockIndexDimension other = (DataBlockIndexDimension) o;
            
            if (_startRow == other._startRow && 
                _startColumn == other._startColumn &&
                _endRow == other._endRow &&
                _endColumn == other._endColumn)
            {
                return true;
            }
        }

        return false;
    }

    
                 
    public int getStartRow() {
        return _startRow;
    }
    
    
                 
    public int getStartColumn() {
        return _startColumn;
    }
    
    
                 
    public int getEndRow() {
        return _endRow;
    }
    
    
                 
    public int getEndColumn() {
        return _endColumn;
    }
}
