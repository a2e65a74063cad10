package oracle.disco.model.export;

/**
 * One page of binary export output; getHasMoreData tells the caller whether to request the next
 * page number.
 */
public class BinaryExport {
    /**
     * Constructor
     * @param data the data.
     * @param hasMoreData whether or not there's more data to download
     */
    public BinaryExport(byte[] data, boolean hasMoreData) {
        super();
        _data = data;
        _hasMoreData = hasMoreData;
    }
    
    /**
     * Get the data
     * @return The data
     */
    public byte[] getData() {
        return _data;
    }
    
    /**
     * Return whether or not there is more data
     * to be downloaded.
     * @return Whether or not there is more data
     */
    public boolean getHasMoreData() {
        return _hasMoreData;
    }
    
    private boolean _hasMoreData;
    private byte[] _data;
}
