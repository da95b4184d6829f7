/*
 * Builds a short debug label for a BluetoothConnectionOsEvent. Three helpers each map one field to
 * a name for a few known constants and fall back to the raw value otherwise. The results are
 * joined into a string such as "Bluetooth(Connected, A2dp, CarAudio)".
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.bluetooth

import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile

import com.talvario.mobilesdk.drivedetector.internal.event.BluetoothConnectionOsEvent

val BluetoothConnectionOsEvent.debug: String
    get() {
        val state = getDebugConnectionState(connectionState)
        val action = getDebugConnectionAction(connectionAction)
        val deviceClass = getDebugDeviceClass(this.deviceClass)

        return "Bluetooth($state, $action, $deviceClass)"
    }

/**
 * Intermediate states such as STATE_CONNECTING print as their raw number, for example "1".
 */
private fun getDebugConnectionState(state: Int): String {
    when (state) {
        BluetoothProfile.STATE_CONNECTED -> return "Connected"
        BluetoothProfile.STATE_DISCONNECTED -> return "Disconnected"
        else -> return state.toString()
    }
}

/**
 * A null action, or any action other than the two connection-change actions, prints as "?".
 */
private fun getDebugConnectionAction(action: String?): String {
    when (action) {
        BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED -> return "Headset"
        BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED -> return "A2dp"
        else -> return "?"
    }
}

/**
 * Any other class prints as its numeric device-class code.
 */
private fun getDebugDeviceClass(deviceClass: Int): String {
    when (deviceClass) {
        BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE -> return "HandsFree"
        BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO -> return "CarAudio"
        else -> return deviceClass.toString()
    }
}
