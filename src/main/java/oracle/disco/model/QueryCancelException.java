package oracle.disco.model;

/**
 * Thrown when a query has been cancelled.
 */
public class QueryCancelException extends QueryException
{
    /**
     * Construct a QueryCancelException object with a specific message.
     * @param message Message explaining the cancellation.
     */
    public QueryCancelException ( String message )
    {
        // The message is passed up unchanged and may be null.
        super( message );
    }  
}
