package oracle.disco.model;

/**
 * Represents an exception that occurs during administration validation of model objects.
 */
public class DiscoValidationException extends DiscoException
{
    /**
     * Create a new exception.
     * @param message the message.
     */
    public DiscoValidationException(String message)
    {
        // This is the shared parent of the condition and parameter validation exceptions.
        super(message);
    }

}
