package com.talvario.sdk.types;

/**
 * Posted on the SDK bus when the trip list changed: locally, from the server, or only in the
 * server's trip metadata.
 */
public enum TripListChange {
    LOCAL,
    REMOTE,
    REMOTE_METADATA
}
