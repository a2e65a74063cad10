package oracle.disco.model.export;

/**
 * One page of text export output as an array of strings; getHasMoreData tells the caller whether
 * another page follows.
 */
public class TextExport {
    /**
     * Constructor
     * @param data the data.
     * @param hasMoreData whether or not there's more data to download
     */
    public TextExport(String data[], boolean hasMoreData) {
        super();
        _data = data;
        _hasMoreData = hasMoreData;
    }
    
    /**
     * Get the data
     * @return The data
     */
    public String[] getData() {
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
    private String[] _data;
}
