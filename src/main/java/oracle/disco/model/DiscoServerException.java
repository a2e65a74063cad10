package oracle.disco.model;

/**
 * Representation of a server exception.
 *
 *
 */
public class DiscoServerException extends DiscoRuntimeException {
    /**
     * Constructor.
     *
     * @param e The throwable to base this exception on
     */
    public DiscoServerException(Throwable e) {
        super(e);
    }

    /**
     * Constructor.
     *
     * @param message The message
     */
    public DiscoServerException(String message) {
        super(message);
    }

    /**
     * Constructor.
     *
     * @param e The throwable to base this exception on
     * @param message The message
     */
    public DiscoServerException(Throwable e, String message) {
        // Only this form keeps the trace of the cause as text for printStackTrace(PrintWriter).
        super(e, message);
    }

    /**
     * Return a readable string of the exception.
     *
     * @return A readable string of the exception
     */
    public String toString() {
        // The class name prefix is added before the message and the nested cause text from
        // DiscoRuntimeException.
        return "DiscoServerException " + super.toString();
    }
}
