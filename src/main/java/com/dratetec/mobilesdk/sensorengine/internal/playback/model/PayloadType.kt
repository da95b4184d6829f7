package com.dratetec.mobilesdk.sensorengine.internal.playback.model

/**
 * Kind of a recorded payload; a recording stores it as the payload's "type".
 */
enum class PayloadType {
    SENSOR,
    LOCATION,
    ACTIVITY,
    TRIGGER,
    GEOFENCING_EVENT,
    PHONE,
    DISPLAY,
    UNKNOWN,
}
