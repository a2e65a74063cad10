package oracle.disco.model;

/**
 * Representation of a model exception.
 *
 */
public class DiscoModelException extends DiscoRuntimeException {
    /**
     * Constructor.
     *
     * @param e The throwable to base this exception on
     */
    public DiscoModelException(Throwable e) {
        // The message comes from the cause, and a null cause throws NullPointerException.
        super(e);
    }

    /**
     * Constructor.
     *
     * @param message The message
     */
    public DiscoModelException(String message) {
        super(message);
    }

    /**
     * Constructor.
     *
     * @param e       The throwable to base this exception on
     * @param message The message
     */
    public DiscoModelException(Throwable e, String message) {
        // Only this form keeps the trace of the cause as text for printStackTrace(PrintWriter).
        super(e, message);
    }
}
