package com.dratetec.mobilesdk.sensorengine.internal

/**
 * How the app's permissions changed since they were last stored: nothing stored yet, no change, or
 * which permission changed.
 */
enum class PermissionChange {
    FIRST_TIME,
    NOTHING_CHANGED,
    LOCATION_PERMISSION_CHANGED,
    ACTIVITY_PERMISSION_CHANGED,
    PHONE_PERMISSION_CHANGED,
    BLUETOOTH_PERMISSION_CHANGED,
}
