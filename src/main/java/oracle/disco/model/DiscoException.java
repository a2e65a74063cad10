package oracle.disco.model;

/**
 * Super class for the checked exceptions of the SPro model layer.
 *
 */
public class DiscoException extends Exception
{
    /**
     * Constructor.
     * @param message the message.
     */
    protected DiscoException(String message)
    {
        // The constructor is protected, so only subclasses can be created.
        super(message);
    }
}
