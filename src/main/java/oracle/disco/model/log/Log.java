package oracle.disco.model.log;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Log is a static class through which one can maintain simultaneous sets of
 * output streams for all debug output.
 */
public final class Log {
    /**
     * Shared by every caller in the process; each write goes to every output whose predicate
     * accepts the key.
     */
    private static Vector _outputs = new Vector();
    /**
     * Sticky flag: once set by any failed write, flush or close it is never cleared.
     */
    private static boolean _error;

    /**
     * Write an object, with key.
     * @param key the key for this message.
     * @param value the message to write.
     * @see #write(java.lang.Object,java.lang.String)
     */
    public static synchronized void write(Object key, String value) {
        // Throws NullPointerException on a null value because length() is read before anything is
        // written.
        write(key, value, 0, value.length());
    }

    /**
     * Write an object, with key, followed by a newline.
     * @param key the key for this message.
     * @param value the message to write.
     * @see #writeln(java.lang.Object)
     * @see #write(java.lang.Object,java.lang.String)
     */
    public static synchronized void writeln(Object key, String value) {
        write(key, value, 0, value.length());
        // The newline overload also flushes, so a line is pushed to the streams only when it ends.
        writeln(key);
    }

    /**
     * Write a newline to the output streams with key.
     * @param key the key for this message.
     */
    public static synchronized void writeln(Object key) {
        // Uses the platform separator, so log files differ in line endings between systems.
        String value = System.getProperty("line.separator");
        write(key, value, 0, value.length());
        flush(key);
    }

    /**
     * Write a string, with key, from some offset and for up to some length.
     * @param key the key for this message.
     * @param str the message to write.
     * @param offset the offset into the message.
     * @param length the maximum length of output.
     */
    public static synchronized void write(Object key, String str, int offset, int length) {
        // Works on a snapshot of matching outputs, so an output added or removed meanwhile does
        // not affect this write.
        Enumeration elements = getOutputs(key);

        while (elements.hasMoreElements()) {
            LogOutputStream out = (LogOutputStream)elements.nextElement();
            try {
                // A failing stream does not stop the others; the text is echoed to the console
                // once per failing stream.
                out.write(str, offset, length);
            } catch (IOException ioexc) {
                error(ioexc);
                System.out.println(str);
            }
        }
    }

    /**
     * Write an object, with key.
     * @param key the key for this message.
     * @param value the message to write.
     */
    public static synchronized void write(Object key, Object value) {
        // A null value throws NullPointerException from toString.
        write(key, value.toString());
    }

    /**
     * Write a long, with key.
     * @param key the key for this message.
     * @param value the message to write.
     */
    public static synchronized void write(Object key, long value) {
        write(key, Long.toString(value));
    }

    /**
     * Write a boolean, with key.
     * @param key the key for this message.
     * @param value the message to write.
     */
    public static synchronized void write(Object key, boolean value) {
        write(key, value ? "true" : "false");
    }

    /**
     * Write an integer, with key.
     * @param key the key for this message.
     * @param value the message to write.
     */
    public static synchronized void write(Object key, int value) {
        write(key, Integer.toString(value));
    }

    /**
     * Write a float, with key.
     * @param key the key for this message.
     * @param value the message to write.
     */
    public static synchronized void write(Object key, float value) {
        write(key, Float.toString(value));
    }

    /**
     * Write a double, with key.
     * @param key the key for this message.
     * @param value the message to write.
     */
    public static synchronized void write(Object key, double value) {
        write(key, Double.toString(value));
    }

    /**
     * Write a character array, with key.
     * @param key the key for this message.
     * @param value the message to write.
     */
    public static synchronized void write(Object key, char[] value) {
        Enumeration elements = getOutputs(key);

        while (elements.hasMoreElements()) {
            LogOutputStream out = (LogOutputStream)elements.nextElement();
            try {
                out.write(value);
            } catch (IOException ioexc) {
                error(ioexc);
                System.out.println(value);
            }
        }
    }

    /**
     * Write a character, with key.
     * @param key the key for this message.
     * @param value the message to write.
     */
    public static synchronized void write(Object key, char value) {
        Enumeration elements = getOutputs(key);

        while (elements.hasMoreElements()) {
            LogOutputStream out = (LogOutputStream)elements.nextElement();
            try {
                out.write(value);
            } catch (IOException ioexc) {
                error(ioexc);
                System.out.println(value);
            }
        }
    }

    /**
     * Check to see if this key would be written to some output.
     *
     * @param key the key for this message.
     * @return true for a yes, false for a no.
     */
    public static synchronized boolean isLogged(Object key) {
        boolean pred = false;
        // Unlike getOutputs, stops at the first accepting output and builds no copy.
        Enumeration elements = _outputs.elements();
        while (elements.hasMoreElements()) {
            LogOutputStream out = (LogOutputStream)elements.nextElement();
            if (out.predicate(key)) {
                pred = true;
                break;
            }
        }
        return pred;
    }

    /**
     * Add a LogOutputStream.
     * @param output the new output.
     * @see LogOutputStream
     */
    public static synchronized void addOutput(LogOutputStream output) {
        _outputs.addElement(output);
    }

    /**
     * Remove a LogOutputStream.
     * @param output the output to be removed.
     */
    public static synchronized void removeOutput(LogOutputStream output) {
        // Removes only the first element equal to the output; an output added twice stays
        // registered once.
        _outputs.removeElement(output);
    }

    /**
     * Flush a key.
     * @param key the flush key.
     */
    public static synchronized void flush(Object key) {
        Enumeration elements = getOutputs(key);

        while (elements.hasMoreElements()) {
            LogOutputStream out = (LogOutputStream)elements.nextElement();
            try {
                out.flush();
            } catch (IOException ioexc) {
                error(ioexc);
            }
        }
    }
    
    /**
     * Remove all the LogOutputStreams.
     */
    public static synchronized void removeAll() {
        // Drops the outputs without closing or flushing them; buffered text not yet flushed is
        // lost unless the caller closes them.
        _outputs = new Vector();
    }

    /**
     * Close all of this Logs outputs.
     */
    public static synchronized void close() {
        // Streams stay registered after close, so later writes to them fail and go to the console.
        for (Enumeration e = _outputs.elements();
             e.hasMoreElements(); ) {
          LogOutputStream os =  (LogOutputStream)e.nextElement();
          try {
            os.close();
          } catch (IOException ioExc) {
            error(ioExc);
          }
        }
    }

    /**
     * A query about whether an error occured whilst trying to log.
     * @return true for yes, false for no.
     */
    public static boolean checkError() {
        return _error;
    }

    /**
     * Set the error flag.
     */
    protected static void setError() {
        _error = true;
    }

    private static synchronized Enumeration getOutputs(Object key) {
        Vector outputVec = new Vector();
        Enumeration elements = _outputs.elements();
        while (elements.hasMoreElements()) {
            LogOutputStream out = (LogOutputStream)elements.nextElement();
            if (out.predicate(key))
                outputVec.addElement(out);
        }
        return outputVec.elements();
    }

    /**
     * Reports to standard error, while the failed text itself is echoed to standard output.
     */
    private static void error(IOException e) {
        setError();
        System.err.println("Error writing log: " + e);
        System.err.println("Writing to console output.");
    }
}
