package oracle.disco.model;

/**
 * This exception implies that there is a general session login problem
 * of one sort or other.
 */

public class SessionLoginException extends DiscoException
{

    /**
     * Constants to indicate the reason the login failed.
     * Values have the form LOGIN_EXCEPTION_<NAME>
     */

    public static final int LOGIN_EXCEPTION_UNKNOWN = 0;
    /**
     * The one-argument constructor leaves the reason at 0, which equals LOGIN_EXCEPTION_UNKNOWN.
     */
    public static final int LOGIN_EXCEPTION_INACCESSIBLE_EUL = 1;
   
    private int _reason;

    /**
     * Construct a SessionLoginException giving a message saying what the exception is.
     * @param message The simple message saying the context of the exception.
     *
     */

    public SessionLoginException( String message )
    {
        super( message );
    }
   
    /**
     * Construct a SessionLoginException giving a message saying what the exception is.
     * @param message The simple message saying the context of the exception.
     * @param reason the reason for this exception
     *
     */

    public SessionLoginException( String message , int reason)
    {
        super( message );
        // Not range-checked; any int is kept.
        _reason = reason;
    }

    /** 
     * return the reason of this exception . Normally it is one of the LOGIN_EXCEPTION_ values
     */
    public int getReason()
    {
        return _reason;
    }


    /**
     * Returns the bare message, without the class name that Throwable.toString would add.
     */
    public String toString()
    { 
        return this.getMessage();
    }
   
} // class
