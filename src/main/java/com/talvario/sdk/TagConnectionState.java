package com.talvario.sdk;

/**
 * Connection state of the tag's Bluetooth link.
 */
public enum TagConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    DISCONNECTING
}
