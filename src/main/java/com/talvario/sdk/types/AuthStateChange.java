package com.talvario.sdk.types;

/**
 * Posted on the SDK bus when the user is authenticated or the device is deregistered.
 */
public enum AuthStateChange {
    AUTHENTICATED,
    DEREGISTERED
}
