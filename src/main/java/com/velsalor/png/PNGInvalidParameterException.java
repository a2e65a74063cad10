package com.velsalor.png;

/**
 * Thrown when a parameter handed to the encoder or to a chunk is not valid.
 */
public class PNGInvalidParameterException extends PNGException {

    /**
     * Code, method and message are as for PNGException. toString names this subclass.
     */
    public PNGInvalidParameterException(Object source, int code, String method,
                                        String message) {
        super(source, code, method, message);
    }

    public PNGInvalidParameterException(Object source, int code, String method,
                                        String message, Throwable nestedException) {
        super(source, code, method, message, nestedException);
    }
}
