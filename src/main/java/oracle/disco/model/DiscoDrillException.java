package oracle.disco.model;

/**
 * Representation of a drill exception.
 *
 */
public class DiscoDrillException extends DiscoException
{
    /**
     * Constructor.
     *
     * @param message The message
     */
    public DiscoDrillException(String message)
    {
        // The message is passed unchanged to DiscoException.
        super(message);
    }
}
