package com.talvario.sdk.types;

/**
 * The kinds of event drawn on a trip map.
 */
public enum MapEventType {
    HARD_BRAKE,
    HARD_ACCEL,
    HARD_TURN,
    SPEEDING,
    PHONE_MOVED,
    TAPPING,
    CALLING,
    UNKNOWN
}
