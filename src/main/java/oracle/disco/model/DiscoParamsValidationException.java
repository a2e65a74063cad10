package oracle.disco.model;

/**
 * Represents an exception that occurs during administration validation of Parameter objects.
 */
public class DiscoParamsValidationException extends DiscoValidationException
{
	
	   /**
     * The lower bound of the valid Parameter exceptions.
     */
    public static final int PARAMS_EXCEPTION_LOWER_BOUND = 400;
   
    /**
     * Parameter exception - the parameter has a duplicate name.
     */
    public static final int PARAMS_EXCEPTION_DUPLICATE_NAME = PARAMS_EXCEPTION_LOWER_BOUND + 1;   
    
    /**
     * Parameter exception - the parameter has valid values that cannot be parsed.
     */
    public static final int PARAMS_EXCEPTION_VALUES_PARSED = PARAMS_EXCEPTION_LOWER_BOUND + 2;
    
    /**
     * Parameter exception - the server responded with an error message while getting parameter valid 
     * values.
     */
    public static final int PARAMS_EXCEPTION_SERVER_MSG = PARAMS_EXCEPTION_LOWER_BOUND + 3;    
    
    /**
     * The upper bound of the valid Parameter exceptions.
     */

    public static final int PARAMS_EXCEPTION_UPPER_BOUND = PARAMS_EXCEPTION_LOWER_BOUND + 4;    
	
    /**
     * This holds the reason code checked at construction.
     */
    private int _reason;
    
    /**
     * Create a <code>DiscoParamsValidationException</code> exception object for the given
     * reason.
     *
     * @param reason The reason
     */
    public DiscoParamsValidationException(int reason)
    {
        // This passes an empty message, so getMessage() returns "" and not null.
        super(new String());
        // The reason is checked before it is stored, so _reason always holds a code in the
        // accepted range.
        checkDiscoParamsValidationException(reason);
        _reason = reason;
    }    
    
    /**
     * Create a <code>DiscoParamsValidationException</code> exception object for the given
     * reason and message.
     *
     * @param reason The reason
     * @param message The message
     */
    public DiscoParamsValidationException(int reason, String message)
    {
        super(message);
        checkDiscoParamsValidationException(reason);
        _reason = reason;
    } 
    
    /**
     * Return the reason for this exception.
     *
     * @return The reason
     */
    public int getReason()
    {
        return _reason;
    }
 
    /**
     * Check an DiscoParamsValidationException type, throw IllegalArgumentException if invalid.
     *
     * @param reason The reason to check
     */
    public static void checkDiscoParamsValidationException(int reason)
    {
        // Both bounds are exclusive, so only 401, 402 and 403 are accepted. Passing 400 or 404
        // throws IllegalArgumentException.
        if (reason <= PARAMS_EXCEPTION_LOWER_BOUND ||
            reason >= PARAMS_EXCEPTION_UPPER_BOUND)
        {
            throw new IllegalArgumentException("DiscoParamsValidationException Reason " + reason +
                                  " out of range");
        }
    }
}
