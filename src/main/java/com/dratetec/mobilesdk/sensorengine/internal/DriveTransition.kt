package com.dratetec.mobilesdk.sensorengine.internal

/**
 * Whether a state change starts a drive, ends one, or changes nothing.
 */
enum class DriveTransition {
    START_DRIVE,
    END_DRIVE,
    NO_CHANGE,
}
