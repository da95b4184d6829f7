package com.talvario.sdk.types;

/** Trip metadata that TripMetadataValidator rejects. */
public class InvalidTripMetadataException extends Exception {
    public InvalidTripMetadataException(String message) {
        super(message);
    }
}
