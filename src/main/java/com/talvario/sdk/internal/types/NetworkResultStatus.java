package com.talvario.sdk.internal.types;

/**
 * The outcome of a request to the app server, as the request tasks report it.
 */
public enum NetworkResultStatus {
    /** The server accepted the request. */
    SUCCESS,
    /** There was nothing to send or fetch. */
    NO_ACTION,
    /** No network was available, so no request was made. */
    NO_NETWORK,
    /** The request failed on the way (connection, timeout or a server error). */
    NETWORK_FAILURE,
    /** The server refused the request as malformed or not allowed. */
    CLIENT_ERROR,
    /** The credentials used for the request have expired. */
    CREDENTIALS_EXPIRED,
    /** The request or its answer failed on the device (storage, parsing). */
    LOCAL_FAILURE
}
