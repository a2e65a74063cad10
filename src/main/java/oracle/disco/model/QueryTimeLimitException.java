package oracle.disco.model;

/**
 * This exception indicates that a query took longer than the timeout.
 */
public class QueryTimeLimitException extends QueryException
{
    /**
     * Construct a QueryTimeLimitException object.
     */

    public QueryTimeLimitException( String message ) 

    {
        // The message is passed up unchanged.
        super( message );
    }
}
