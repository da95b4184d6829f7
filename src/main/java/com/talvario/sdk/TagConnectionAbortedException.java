package com.talvario.sdk;

/**
 * Thrown on the tag connection thread when the connection it works for has been aborted.
 */
public class TagConnectionAbortedException extends Exception {

    public TagConnectionAbortedException(String message) {
        super(message);
    }
}
