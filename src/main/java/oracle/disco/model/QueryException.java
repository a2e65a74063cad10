package oracle.disco.model;

/**
 * This is a general exception for Query objects, and as such can be used for several
 * different error-cases occuring at different times.  The object contains just a message so that
 * specific wording can be provided in the context where the exception was encountered.
 */
public class QueryException extends DiscoException
{
    /**
     * Construct a QueryException object.
     */
    public QueryException ( String message )
    {
        // Only a message is kept; no cause is recorded.
        super( message );
    }
}
