package com.talvario.sdk.types;

/**
 * How well the tag is connected: connected with data flowing, connected but quiet, or not
 * connected.
 */
public enum TagConnectionStatus {
    CONNECTED,
    POOR_CONNECTION,
    DISCONNECTED
}
