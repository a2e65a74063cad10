package oracle.disco.model;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Runtime exception class that keeps a nested exception and its stack trace.
 */
public abstract class DiscoRuntimeException extends RuntimeException {
    private Throwable _exc;
    private String _excTrace;

    /**
     * Constructor.
     *
     * @param e the original exception.
     */
    protected DiscoRuntimeException(Throwable e) {
        // This dereferences e, so a null cause throws NullPointerException. The message is copied
        // from the cause, and the cause's trace is stored as text.
        super(e.getMessage());
        _exc = e;
        _excTrace = ExceptionHelper.stackTrace(e);
    }

    /**
     * Constructor.
     *
     * @param message the message.
     */
    protected DiscoRuntimeException(String message) {
        super(message);
    }

    /* Overrides RuntimeException.fillInStackTrace() method */
    public Throwable fillInStackTrace() {
        return this;
    }

    /**
     * Constructor.
     * @param e the original exception.
     * @param message the message.
     */
    protected DiscoRuntimeException(Throwable e, String message) {
        super(message);
        _exc = e;
        // The cause's trace is rendered to a string now, so the writer overload of printStackTrace
        // can print it later without walking the cause again.
        _excTrace = ExceptionHelper.stackTrace(e);
        // Only this constructor records the trace of the place it was thrown.
        super.fillInStackTrace();
    }

    /**
     * Return a throwable for this exception.
     *
     * @return the throwable
     */
    public Throwable getException() {
        return _exc;
    }

    /**
     * Return a readable string for this exception.
     *
     * @return a readable string
     */
    public String toString() {
        String sz = "";
        // The exception's own message wins. The cause's message is used only when the own one is
        // null.
        if (getMessage() != null) {
            sz += getMessage();
        } else if ((_exc != null) && ((_exc.getMessage()) != null)) {
            sz += _exc.getMessage();
        }

        if (_exc != null) {
            sz += " - Nested exception: " + _exc.toString();
        }

        return sz;
    }

    /**
     * Print the stack trace into the stream of the caller.
     *
     * @param s the print stream to use
     */
    public void printStackTrace(PrintStream s) {
        // Need to avoid thread interleaving
        if (_exc == null) {
            super.printStackTrace(s);
        } else {
            // The lock is held on the stream so that the lines of the nested trace are not mixed
            // with other threads' output.
            synchronized (s) {
                // The stream overload prints only the cause's trace, while the writer overload
                // below prints this exception and then the stored text.
                _exc.printStackTrace(s);
            }
        }
    }

    /**
     * Print the stack trace into the default print stream.
     */
    public void printStackTrace() {
        printStackTrace(System.err);
    }

    /**
     * Print the stack trace into a print writer.
     *
     * @param pw the writer to use
     */
    public void printStackTrace(PrintWriter pw) {
        // Need to avoid thread interleaving
        if (_exc == null) {
            super.printStackTrace(pw);
        } else {
            synchronized (pw) {
                pw.println(this);
                // This holds the cause's trace, stored as text by either constructor that takes a
                // cause.
                pw.println(_excTrace);
            }
        }
    }

    private static void _checkClass(String className) {
        try {
            Class.forName(className);
            System.err.println("Found class " + className);
        } catch (ClassNotFoundException ex) {
            System.err.println("Failed to find class: " + className);
        } catch (java.lang.VerifyError ex) {
            System.err.println("Verify failure when loading class " +
                               className);
        }
    }

    private static void _inner() {
        // Integer division by zero throws ArithmeticException, which main catches and wraps.
        int i = 5 / 0;
    }

    /**
     * Main method.
     *
     * @param args command line arguments
     */
    public static void main(String[] args) {
        _checkClass("java.lang.Exception");
        _checkClass("java.io.PrintWriter");
        _checkClass("java.io.StringWriter");
        _checkClass("oracle.disco.model.ExceptionHelper");
        try {
            try {
                _inner();
            } catch (Exception ex) {
                System.err.println("Stack before rethrow");
                System.err.println(ExceptionHelper.stackTrace(ex));
                throw new DiscoModelException(ex, "Test exceptions");
            }
        } catch (Exception ex1) {
            System.err.println("Stack after rethrow");
            System.err.println(ExceptionHelper.stackTrace(ex1));
        }
    }
}
