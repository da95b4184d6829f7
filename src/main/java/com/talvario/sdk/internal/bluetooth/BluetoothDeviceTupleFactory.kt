package com.talvario.sdk.internal.bluetooth

import android.bluetooth.BluetoothDevice
import com.talvario.sdk.tuple.BluetoothDeviceTuple

/**
 * Describes a connected Bluetooth device, with the profile it connected on, as a tuple.
 */
interface BluetoothDeviceTupleFactory {
    fun create(device: BluetoothDevice, profile: Int): BluetoothDeviceTuple
}
