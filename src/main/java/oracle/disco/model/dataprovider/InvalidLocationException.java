package oracle.disco.model.dataprovider;

import oracle.disco.model.DiscoException;

/**
 * Thrown when a cursor is at a location that holds no data.
 */
public class InvalidLocationException extends DiscoException
{
    /**
     * Constructor.
     */
    public InvalidLocationException()
    {
        // Thrown with a null message, so only the exception's type tells that the location held no
        // data.
        super(null);
    }

    /**
     * Constructor.
     * @param message the message.
     */
    public InvalidLocationException(String message)
    {
        super(message);
    }
}
