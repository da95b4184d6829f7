package com.talvario.sdk.types;

/** A custom drive id that is not valid, or custom drive ids are not enabled. */
public class InvalidDriveIdException extends Exception {
    public InvalidDriveIdException(String message) {
        super(message);
    }
}
