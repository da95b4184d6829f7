/*
 * Helpers shared by the tuple factory and the classifier. They collect paired addresses and detect
 * vehicle device classes, and both return a safe default when a SecurityException is thrown.
 */
package com.talvario.sdk.internal.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import java.util.HashSet
import java.util.Locale

object BluetoothDeviceUtils {

    /**
     * Eight characters cover the first three octets with their colons, for example "aa:bb:cc".
     */
    const val BLUETOOTH_MAC_PREFIX_LENGTH = 8

    @JvmStatic
    fun BluetoothAdapter.getPairedMacs(): Set<String> {
        // A SecurityException yields an empty set, the same result as having no bonded devices.
        return try {
            val pairedDevices = bondedDevices
            val result = HashSet<String>()
            if (pairedDevices.isNotEmpty()) {
                for (device in pairedDevices) {
                    result.add(device.address.lowercase(Locale.US))
                }
            }
            result
        } catch (e: SecurityException) {
            emptySet()
        }
    }

    @JvmStatic
    fun BluetoothDevice.isKnownVehicleDeviceClass(): Boolean {
        // This is true only for the car-audio or handsfree minor classes, and false when a
        // SecurityException is thrown.
        return try {
            val deviceClass = bluetoothClass.deviceClass
            deviceClass == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO || deviceClass == BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE
        } catch (e: SecurityException) {
            false
        }
    }

}
