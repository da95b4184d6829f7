package com.talvario.sdk.internal.types;

/**
 * What made the phone-only detector start a trip. Travels as a serializable intent extra and is
 * written by name into the start tuple.
 */
public enum PhoneOnlyStartReason {
    UNKNOWN,
    GEOFENCE,
    USER_ACTIVITY,
    UA_TRANSITION,
    GPS_BURST,
    PASSIVE_GPS,
    BT_AUTO
}
