package com.talvario.mobilesdk.drivedetector.internal.datasources.bluetooth

import android.bluetooth.BluetoothProfile

/**
 * Represents state of Bluetooth connection.
 */
internal enum class BluetoothConnectionState {
    /**
     * The profile is connected to the remote device.
     */
    Connected,

    /**
     * The profile is disconnected from the remote device.
     */
    Disconnected,

    /**
     * Wrong connection state.
     */
    Unknown
}

/**
 * @return true if state is [BluetoothConnectionState.Connected]
 * and false otherwise.
 */
internal fun BluetoothConnectionState.isConnected(): Boolean =
    when (this) {
        // Listing every entry without else means a new enum value fails to compile here until it
        // is handled.
        BluetoothConnectionState.Connected -> true
        BluetoothConnectionState.Disconnected -> false
        BluetoothConnectionState.Unknown -> false
    }

/**
 * Converts value from constants [BluetoothProfile.STATE_CONNECTED]/[BluetoothProfile.STATE_DISCONNECTED]
 * to appropriate [BluetoothConnectionState] value.
 */
internal fun toConnectionState(state: Int): BluetoothConnectionState = when (state) {
    // Any other profile state, such as connecting or disconnecting, maps to Unknown.
    BluetoothProfile.STATE_CONNECTED -> BluetoothConnectionState.Connected
    BluetoothProfile.STATE_DISCONNECTED -> BluetoothConnectionState.Disconnected
    else -> BluetoothConnectionState.Unknown
}
