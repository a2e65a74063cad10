package oracle.disco.model;

/**
 * Representation of a network or socket communication failure.
 *
 */
public class DiscoNetworkException
        extends DiscoRuntimeException {
    /**
     * Constructor.
     *
     * @param e The throwable to base this exception on
     */
    public DiscoNetworkException(Throwable e) {
        // The message comes from the cause, and a null cause throws NullPointerException.
        super(e);
    }

    /**
     * Constructor.
     *
     * @param message The message
     */
    public DiscoNetworkException(String message) {
        super(message);
    }

    /**
     * Return a readable string of the exception.
     *
     * @return A readable string of the exception
     */
    public String toString() {
        // The class name prefix is added before the message and the nested cause text from
        // DiscoRuntimeException.
        return "DiscoNetworkException " + super.toString();
    }
}
