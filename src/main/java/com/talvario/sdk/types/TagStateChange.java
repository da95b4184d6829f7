package com.talvario.sdk.types;

/**
 * Posted on the SDK bus when a tag connects or disconnects.
 */
public enum TagStateChange {
    CONNECTED,
    DISCONNECTED
}
