package com.talvario.sdk.types;

/** Why linking a tag to a vehicle failed: while scanning, talking to the tag or to the server. */
public enum VehicleTagLinkingError {
    SCANNING_ERROR_NO_TAGS_FOUND,
    SCANNING_ERROR_TAG_NOT_FOUND,
    ERROR_READ_FROM_TAG_FAILED,
    ERROR_WRITE_TO_TAG_FAILED,
    ERROR_UNSUPPORTED_INDICATION_MODE,
    SERVER_ERROR_NETWORK_CONNECTION_NOT_AVAILABLE,
    SERVER_ERROR_TAG_ALREADY_LINKED,
    SERVER_ERROR_UNKNOWN_TAG,
    SERVER_ERROR_UNKNOWN
}
