package oracle.disco.model;

/**
 * This exception is a common ancestor for the various exceptions associated with rows in
 * a query result. 
 * 
 */

public abstract class RowsException extends DiscoException
{

 
    private int _reason;

    /**
     * Construct a RowsException object.
     * @param message A text message to provide more information about the exception.
     */
    public RowsException( String message )
    {
        // Only the message is passed up.
        super( message );
    }
    
} // class
