package com.talvario.sdk.types;

/**
 * The profile's gender, sent to the server under these lower-case names.
 */
public enum Gender {
    male,
    female
}
