package oracle.disco.model;

/**
 * This exception can be used for database operational failures in simple cases.
 * It may also be used to wrap a lower level exception.
 */

public class SessionConnectionException extends DiscoException
{
    /**
     * Construct the main SessionConnectionException object specifying the
     * message that is associated with the error.
     */

    public SessionConnectionException( String message )
    {

        // Delegates with a null cause, so getException returns null.
        this( message, null );
    } 

    /**
     * Construct a SessionConnectionException object, with both a message the explains
     * the context of the error, and an exception that is providing more low-level
     * detail.
     * @param message The simple message saying what the exception has caught exception,
     *        giving more information.
     * @param exception A lower level exception that has been intercepted and is now being
     *        "wrapped".
     *
     */

    public SessionConnectionException( String message, Throwable exception )
    {
        super( message );
        // May be null; toString handles that.
        _exception = exception;
    }

    
    /**************
    * ATTRIBUTES *
    **************/

    Throwable _exception = null;

   
    /*************
    * ACCESSORS *
    *************/
    
    /**
     * Get the exception that has been wrapped (if there is one).  This may be null if the
     * exception is not being used to wrap an underlying exception, but is merely simply being
     * thrown for some other reason.  The thrower may choose to provide more detailed information
     * in the message however.
     * @return The exception object which caused this exception, or null if the object wasn't
     *         caused by another exception.
     */

    public Throwable getException()
    { return _exception; }

    /**
     * Make sure the inner exception is output in the toString(), as well as the text message
     * of the object.
     * @return String Contains all the information available about the SessionConnectionException.
     */

    public String toString()
    { 
        // With no wrapped exception the text ends in ". " with nothing after it.
        String excText = "";
        if (_exception != null)
           excText = _exception.toString();

        // Unlike the default toString, this shows the inner exception's text after the message.
        return "SessionConnectionException: " + getMessage() + ". "+excText;
    }

} // class
