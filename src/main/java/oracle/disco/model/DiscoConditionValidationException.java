package oracle.disco.model;

/**
 * Represents an exception that occurs during administration validation of Condition objects.
 */
public class DiscoConditionValidationException extends DiscoValidationException
{
	
	   /**
     * The lower bound of the valid Condition exceptions.
     */
    public static final int CONDITION_EXCEPTION_LOWER_BOUND = 300;
  
    /**
     * Condition exception - condition is not related to the Item referenced by the
     * cell, for which the condition was invoked.
     */
    public static final int CONDITION_EXCEPTION_UNRELATED_TO_SHEET = CONDITION_EXCEPTION_LOWER_BOUND + 1;
    
    /**
     * Condition exception - the condition's underlying formula is invalid.
     */
    public static final int CONDITION_EXCEPTION_INVALID_FORMULA = CONDITION_EXCEPTION_LOWER_BOUND + 2;
    
    /**
     * Condition exception - the condition has an invalid name.
     */
    public static final int CONDITION_EXCEPTION_INVALID_NAME = CONDITION_EXCEPTION_LOWER_BOUND + 3;
    
    /**
     * Condition exception - the condition name is not unique.
     */
    public static final int CONDITION_EXCEPTION_DUPLICATE_NAME = CONDITION_EXCEPTION_LOWER_BOUND + 4;
    
    /**
     * The upper bound of the valid Condition exceptions.
     */

    public static final int CONDITION_EXCEPTION_UPPER_BOUND = CONDITION_EXCEPTION_LOWER_BOUND + 6;    
	
    /**
     * This holds one of the reason codes checked at construction, never the lower or upper bound
     * itself.
     */
    private int _reason;
    
    /**
     * Create a <code>DiscoConditionValidationException</code> exception object for the given
     * reason.
     *
     * @param reason The reason
     */
    public DiscoConditionValidationException(int reason)
    {
        // This passes an empty message, so getMessage() returns "" and not null.
        super(new String());
        // The check runs after super(), so an out-of-range reason throws IllegalArgumentException
        // and no exception object reaches the caller.
        checkDiscoConditionValidationException(reason);
        _reason = reason;
    }    
    
    /**
     * Create a <code>DiscoConditionValidationException</code> exception object for the given
     * reason and message.
     *
     * @param reason The reason
     * @param message The message
     */
    public DiscoConditionValidationException(int reason, String message)
    {
        // The message is passed through unchanged and may be null.
        super(message);
        checkDiscoConditionValidationException(reason);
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
     * Check an DiscoConditionValidationException type, throw IllegalArgumentException if invalid.
     *
     * @param reason The reason to check
     */
    public static void checkDiscoConditionValidationException(int reason)
    {
        // Both bounds are exclusive, so the valid reasons are 301 to 305. Reason 305 passes the
        // check but has no named constant, because the upper bound is LOWER_BOUND + 6.
        if (reason <= CONDITION_EXCEPTION_LOWER_BOUND ||
            reason >= CONDITION_EXCEPTION_UPPER_BOUND)
        {
            // The rejected value appears in the text so the caller can see which code was out of
            // range.
            throw new IllegalArgumentException("DiscoConditionValidationException Reason " + reason +
                                  " out of range");
        }
    }
    
}
