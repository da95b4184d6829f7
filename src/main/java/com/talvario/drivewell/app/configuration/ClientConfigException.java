package com.talvario.drivewell.app.configuration;

/**
 * Thrown when a client configuration cannot be fetched; wraps the failure that stopped the fetch.
 */
public class ClientConfigException extends RuntimeException {

    public ClientConfigException(Throwable cause) {
        super(cause);
    }
}
