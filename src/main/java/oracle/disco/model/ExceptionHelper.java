package oracle.disco.model;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Helper for the exception stack trace.
 *
 */
public class ExceptionHelper {
    /**
     * Hidden constructor.
     */
    private ExceptionHelper() {
    }

    /**
     * Return the stack trace of the exception.
     *
     * @param throwable The throwable to convert
     * @return A string version of the stack trace
     */
    public static String stackTrace(Throwable throwable) {
        StringWriter sw = new StringWriter();

        // A null throwable gives an empty string and not the "Exception stack: " prefix.
        if (throwable != null) {
            sw.write("Exception stack: ");
            // The writer is not flushed, and the result is read straight from the StringWriter
            // buffer.
            throwable.printStackTrace(new PrintWriter(sw));
        }

        return sw.toString();
    }
}
