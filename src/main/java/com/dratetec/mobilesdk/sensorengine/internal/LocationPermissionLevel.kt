package com.dratetec.mobilesdk.sensorengine.internal

/**
 * The location permission the app holds: precise (fine), approximate (coarse), denied, or unknown.
 */
enum class LocationPermissionLevel {
    PRECISE,
    APPROXIMATE,
    DENIED,
    UNKNOWN,
}
