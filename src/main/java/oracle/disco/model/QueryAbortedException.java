package oracle.disco.model;

/**
 * This exception indicates a non-cancel query abort.
 */
public class QueryAbortedException extends QueryException
{
    /**
     * Construct a QueryAbortedException object.
     */
    public QueryAbortedException()
    {
        // Carries an empty message; callers distinguish it by type.
        super( "" );
    }
}
