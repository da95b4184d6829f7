package com.talvario.sdk.types;

/**
 * Unchecked error the SDK throws when it is used in a way it cannot serve (an unsupported tuple,
 * Bluetooth Low Energy missing).
 */
public class CmtRuntimeException extends RuntimeException {
    public CmtRuntimeException(String message) {
        super(message);
    }
}
