package com.dratetec.mobilesdk.sensorengine.internal

/**
 * What a state transition does to the drive: nothing, start it, or end it.
 */
enum class TransitionAction {
    NO_CHANGE,
    START_DRIVE,
    END_DRIVE,
}
