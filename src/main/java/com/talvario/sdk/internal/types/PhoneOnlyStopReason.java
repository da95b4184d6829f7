package com.talvario.sdk.internal.types;

/**
 * What made the phone-only detector stop a trip. Written by name into the stop tuple.
 */
public enum PhoneOnlyStopReason {
    USER_ACTIVITY,
    NO_LOCATION,
    DISTANCE,
    SPEED,
    TOO_FAST,
    LOW_BATTERY,
    AIRPLANE_MODE
}
