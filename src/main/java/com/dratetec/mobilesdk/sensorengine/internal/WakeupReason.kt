package com.dratetec.mobilesdk.sensorengine.internal

/**
 * What woke the sensor engine up: the wakeup receivers report a geofence exit, a Bluetooth
 * connection or an activity transition to the ActivityListener.
 */
enum class WakeupReason {
    GEOFENCE,
    BLUETOOTH_CONNECT,
    USER_ACTIVITY,
}
