package oracle.disco.model.dataprovider;

import oracle.disco.model.DiscoException;

/**
 * Thrown when the data asked for is not in the local cache and the result set
 * may not fetch it from the server.
 */
public class DataNotCachedException extends DiscoException
{
    /**
     * Constructor.
     */
    public DataNotCachedException()
    {
        // Thrown with a null message. The cause is reading uncached data while the cache is set
        // offline through setCacheOnline(false).
        super(null);
    }

    /**
     * Constructor.
     * @param message the message.
     */
    public DataNotCachedException(String message)
    {
        super(message);
    }
}
