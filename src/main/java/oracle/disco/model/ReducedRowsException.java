package oracle.disco.model;

/**
 * Thrown when fewer rows than requested are returned; the reason says why.
 */
public class ReducedRowsException extends RowsException
{
    /**
     * Constants to indicate the reason that the number of rows has been reduced.
     * Values have the form REDUCED_ROWS_EXCEPTION_<NAME>
     */
    public static final int REDUCED_ROWS_EXCEPTION_LOWER_BOUND = 1350;
    /**
     * Only 1351 and 1352 lie strictly between the bounds and are accepted.
     */
    public static final int REDUCED_ROWS_EXCEPTION_CACHE_INCOMPLETE = 1351;
    public static final int REDUCED_ROWS_EXCEPTION_VIRTUAL_MEMORY = 1352;
    public static final int REDUCED_ROWS_EXCEPTION_UPPER_BOUND = 1353;

    private int _reason;
    /**
     * Defaults to "" so getResults returns a non-null string until setResults stores something
     * else.
     */
    private String _html = "";

    /**
     * Construct a ReducedRowsException object.
     * @param reason What caused the number of rows to be reduced.
     * @param message A text message to provide more information about the reduction.
     */
    public ReducedRowsException( int reason ,
                                 String message )
    {
        // The message is set first; an out-of-range reason then throws IllegalArgumentException
        // from the constructor.
        super( message );
        checkReducedRowsException( reason );
        _reason = reason;
    }

    /**
     * The integer reason that this exception has been thrown.
     * @return One of the REDUCED_ROWS_EXCEPTION_ values.
     */
    public int getReason()
    {
        return _reason;
    }

    /**
    * Sets the generated HTML.
    * @param html The resulting HTML for the generated query.
    * @see #getResults
    */
    public void setResults( String html )
    {
        // Stored as given, so a null here makes getResults return null.
        _html = html;
    }

    /**
    * Gets the generated HTML.
    * @return html The resulting HTML for the generated query.
    * @see #setResults
    */
    public String getResults()
    {
        return _html;
    }

    /**
     * Checks the given reason <code>int</code> to see if it is within the reduced rows bounds.
     * If the reason is found to be 'out of bounds' an IllegalArgumentException is thrown.
     * @param reason The int to be checked
     */
    public static void checkReducedRowsException( int reason )
        throws IllegalArgumentException
    {
        // Exclusive bounds: 1350 and 1353 throw.
        if ( reason <= REDUCED_ROWS_EXCEPTION_LOWER_BOUND ||
             reason >= REDUCED_ROWS_EXCEPTION_UPPER_BOUND )
           throw new IllegalArgumentException("ReducedRowsException Reason " + reason + " out of range");
    }
}
