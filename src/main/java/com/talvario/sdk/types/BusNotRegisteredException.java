package com.talvario.sdk.types;

/**
 * Thrown by a manager used before its event bus registration.
 */
public class BusNotRegisteredException extends RuntimeException {
    public BusNotRegisteredException() {
        super("The bus has not been registered");
    }
}
