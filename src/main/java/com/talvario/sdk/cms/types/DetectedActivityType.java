package com.talvario.sdk.cms.types;

/**
 * The activity a location service detected. UNMATCHED stands for a type the SDK does not map.
 */
public enum DetectedActivityType {
    IN_VEHICLE,
    ON_BICYCLE,
    ON_FOOT,
    RUNNING,
    STILL,
    TILTING,
    UNKNOWN,
    WALKING,
    UNMATCHED
}
