package com.talvario.sdk.cms.types;

/**
 * A location service call did not complete within the time the caller waits for it.
 */
public class CmtWaitException extends RuntimeException {
    public CmtWaitException(String name, long delayMs) {
        super(name + " took " + delayMs + " ms");
    }
}
