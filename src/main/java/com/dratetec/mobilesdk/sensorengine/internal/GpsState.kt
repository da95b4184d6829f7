package com.dratetec.mobilesdk.sensorengine.internal

/**
 * What the location collection is doing: requesting fixes, moving, stopped, or unavailable.
 */
enum class GpsState {
    REQUESTING,
    MOVING,
    STOPPED,
    UNAVAILABLE,
}
