package com.dratetec.mobilesdk.sensorengine.internal

/**
 * The app's location authorization: always, only while in use, denied, or location switched off
 * for the whole system.
 */
enum class Sample {
    LOCATION_AUTHORIZED_ALWAYS,
    LOCATION_AUTHORIZED_WHEN_IN_USE,
    LOCATION_PERMISSION_DENIED,
    LOCATION_DISABLED_FOR_SYSTEM,
}
