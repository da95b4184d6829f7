package com.dratetec.mobilesdk.sensorengine.internal

/**
 * Why a heartbeat was made; its name goes into the heartbeat record.
 */
enum class HeartbeatReason {
    UNKNOWN,
    FIRST_LAUNCH,
    TIMER_DAILY,
    POWERED,
    RECORDING_SIGNALED,
    PUBLIC_API_CALL,
    PERM_CHANGE_LOC,
    PERM_CHANGE_ACTIVITY,
    PERM_CHANGE_PHONE,
    PERM_CHANGE_BLUETOOTH,
}
