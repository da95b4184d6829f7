package com.talvario.sdk.internal.types;

/**
 * A failure inside the filter engine (pushing data to it or reading from it), carrying its cause.
 */
public class FilterEngineException extends RuntimeException {

    public FilterEngineException(Throwable cause) {
        super(cause);
    }
}
