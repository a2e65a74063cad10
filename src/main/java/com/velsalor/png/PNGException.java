package com.velsalor.png;

/**
 * Thrown when a PNG stream cannot be encoded. It carries the object that failed, a numeric
 * error code, the method in which the failure occurred and, optionally, the exception that
 * caused it.
 */
public class PNGException extends Exception {

    private Object source;
    private int code;
    private String method;
    private Throwable nestedException;

    public PNGException(Object source, int code, String method, String message) {
        this(source, code, method, message, null);
    }

    public PNGException(Object source, int code, String method, String message,
                        Throwable nestedException) {
        // The nested exception is not handed to Exception as its cause; only getNestedException
        // returns it.
        super(message);
        this.source = source;
        this.code = code;
        this.method = method;
        this.nestedException = nestedException;
    }

    /**
     * Returns the exception that caused this one, or null.
     */
    public Throwable getNestedException() {
        return this.nestedException;
    }

    public int getCode() {
        return this.code;
    }

    public String toString() {
        // With no source the class prefix is left out, e.g. "com.velsalor.png.PNGException [5] in
        // write(DataOutputStream): message".
        String where = (this.source == null) ? "" : this.source.getClass().getName() + ".";
        String text = this.getClass().getName() + " [" + this.code + "] in " + where +
            this.method + ": " + this.getMessage();
        if (this.nestedException != null) {
            text += "; nested: " + this.nestedException.toString();
        }
        return text;
    }
}
