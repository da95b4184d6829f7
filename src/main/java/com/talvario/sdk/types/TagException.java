package com.talvario.sdk.types;

/** A failed exchange with a tag. */
public class TagException extends Exception {
    public TagException(String message) {
        super(message);
    }
}
