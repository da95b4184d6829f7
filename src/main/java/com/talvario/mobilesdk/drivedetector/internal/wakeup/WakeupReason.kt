/*
 * Gives each WakeupReason the short string that is sent as the wakeup trigger.
 */
package com.talvario.mobilesdk.drivedetector.internal.wakeup

/**
 * The when is exhaustive over the enum, so adding a constant fails to compile until it gets a
 * string here.
 */
fun WakeupReason.asString(): String {
    return when (this) {
        WakeupReason.Boot -> "boot"
        WakeupReason.BluetoothConnection -> "bluetooth"
        WakeupReason.DataCleared -> "data_cleared"
        WakeupReason.Geofence -> "geofence"
        WakeupReason.Other -> "other"
        WakeupReason.UsbConnection -> "usb"
        WakeupReason.UserActivityTransition -> "uat"
    }
}

/** What woke the detector, from the first event it handled. */
enum class WakeupReason {
    Boot, BluetoothConnection, DataCleared, Geofence, Other, UsbConnection, UserActivityTransition
}
