package com.talvario.sdk.types;

/**
 * Thrown when a call that must run on the main thread runs on another thread.
 */
public class NotMainThreadException extends RuntimeException {
    public NotMainThreadException() {
        super("Not called on the main thread");
    }
}
