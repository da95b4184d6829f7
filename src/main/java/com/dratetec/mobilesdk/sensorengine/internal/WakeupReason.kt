package com.dratetec.mobilesdk.sensorengine.internal

/**
 * What woke the sensor engine up: the wakeup receivers report a geofence exit or a Bluetooth
 * connection to the ActivityListener.
 */
enum class WakeupReason {
    GEOFENCE,
    BLUETOOTH_CONNECT,
}
