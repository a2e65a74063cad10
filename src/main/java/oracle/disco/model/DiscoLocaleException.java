package oracle.disco.model;

/**
 * Representation of an exception due to locale.
 *
 */
public class DiscoLocaleException extends DiscoException
{
    /**
     * Constructor.
     *
     * @param message The message
     */
    public DiscoLocaleException(String message)
    {
        // The message is passed unchanged to DiscoException.
        super(message);
    }
}
