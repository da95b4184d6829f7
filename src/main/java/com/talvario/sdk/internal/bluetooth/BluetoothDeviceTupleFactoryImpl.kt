/*
 * Turns a Bluetooth device and a profile id into a BluetoothDeviceTuple for the SDK. The
 * paired-address snapshot, the configuration and the vehicle MAC classifier are all fixed at
 * construction. create lowercases the address once, and every check reuses that form: the paired
 * lookup, the hash, the prefix and the vehicle-MAC test. Raw platform ints are mapped to the
 * tuple's own enums. Ints that are not listed become UNKNOWN.
 */
package com.talvario.sdk.internal.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.os.Build
import com.talvario.sdk.InternalConfiguration
import com.talvario.sdk.internal.bluetooth.BluetoothDeviceUtils.BLUETOOTH_MAC_PREFIX_LENGTH
import com.talvario.sdk.internal.bluetooth.BluetoothDeviceUtils.getPairedMacs
import com.talvario.sdk.internal.bluetooth.BluetoothDeviceUtils.isKnownVehicleDeviceClass
import com.talvario.sdk.tuple.BluetoothDeviceTuple
import com.talvario.sdk.util.StringUtils
import java.util.Locale

class BluetoothDeviceTupleFactoryImpl(
    private val internalConfiguration: InternalConfiguration,
    private val vehicleMacAddressClassifier: VehicleMacAddressClassifier,
    bluetoothAdapter: BluetoothAdapter,
) : BluetoothDeviceTupleFactory {

    /**
     * This is a snapshot taken once at construction, so a device bonded afterwards is reported as
     * not paired by this instance.
     */
    private val pairedMacs = bluetoothAdapter.getPairedMacs()

    private fun shortenedHash(value: String): String {
        // The hash is cut to 16 characters. A null result becomes an empty string rather than
        // null.
        return StringUtils.getShortenedString(StringUtils.hash(value), 16) ?: ""
    }

    private fun deviceName(d: BluetoothDevice): String? {
        return d.name?.let {
            // This return exits deviceName itself. A device with no name gives null. When
            // configured, a present name is replaced by its shortened hash.
            return if (internalConfiguration.isBluetoothDeviceNameHashed) shortenedHash(it) else it
        }
    }

    private fun toDeviceClass(major: Int): BluetoothDeviceTuple.DeviceClass {
        // Only the major class is mapped here. Any major value not listed falls through to
        // UNKNOWN.
        return when (major) {
            BluetoothClass.Device.Major.AUDIO_VIDEO -> BluetoothDeviceTuple.DeviceClass.AUDIO_VIDEO
            BluetoothClass.Device.Major.COMPUTER -> BluetoothDeviceTuple.DeviceClass.COMPUTER
            BluetoothClass.Device.Major.HEALTH -> BluetoothDeviceTuple.DeviceClass.HEALTH
            BluetoothClass.Device.Major.IMAGING -> BluetoothDeviceTuple.DeviceClass.IMAGING
            BluetoothClass.Device.Major.MISC -> BluetoothDeviceTuple.DeviceClass.MISC
            BluetoothClass.Device.Major.NETWORKING -> BluetoothDeviceTuple.DeviceClass.NETWORKING
            BluetoothClass.Device.Major.PERIPHERAL -> BluetoothDeviceTuple.DeviceClass.PERIPHERAL
            BluetoothClass.Device.Major.PHONE -> BluetoothDeviceTuple.DeviceClass.PHONE
            BluetoothClass.Device.Major.TOY -> BluetoothDeviceTuple.DeviceClass.TOY
            BluetoothClass.Device.Major.UNCATEGORIZED -> BluetoothDeviceTuple.DeviceClass.UNCATEGORIZED
            BluetoothClass.Device.Major.WEARABLE -> BluetoothDeviceTuple.DeviceClass.WEARABLE
            else -> BluetoothDeviceTuple.DeviceClass.UNKNOWN
        }
    }

    private fun toBtProfile(profile: Int): BluetoothDeviceTuple.BtProfile {
        // Profiles not matched below, including any new platform values, yield UNKNOWN.
        return when (profile) {
            BluetoothProfile.A2DP -> BluetoothDeviceTuple.BtProfile.A2DP
            BluetoothProfile.GATT -> BluetoothDeviceTuple.BtProfile.GATT
            BluetoothProfile.GATT_SERVER -> BluetoothDeviceTuple.BtProfile.GATT_SERVER
            BluetoothProfile.HEADSET -> BluetoothDeviceTuple.BtProfile.HEADSET
            BluetoothProfile.HEALTH -> BluetoothDeviceTuple.BtProfile.HEALTH
            BluetoothProfile.HEARING_AID -> BluetoothDeviceTuple.BtProfile.HEARING_AID
            BluetoothProfile.HID_DEVICE -> BluetoothDeviceTuple.BtProfile.HID_DEVICE
            BluetoothProfile.LE_AUDIO -> BluetoothDeviceTuple.BtProfile.LE_AUDIO
            // Hearing Access Profile client
            28 -> BluetoothDeviceTuple.BtProfile.HAP_CLIENT
            BluetoothProfile.SAP -> BluetoothDeviceTuple.BtProfile.SAP
            else -> BluetoothDeviceTuple.BtProfile.UNKNOWN
        }
    }

    /**
     * Lint's permission check is suppressed, so reading the address, class and name depends on the
     * caller already holding Bluetooth permission.
     */
    @SuppressLint("MissingPermission")
    override fun create(
        device: BluetoothDevice, profile: Int
    ): BluetoothDeviceTuple {
        // Lowercasing with Locale.US matches how getPairedMacs stores addresses, so the contains
        // check works whatever case the device reports.
        val macAddress = device.address.lowercase(Locale.US)
        // The arguments are positional and must stay in the tuple constructor's order. The alias
        // needs API 30 (R) or later; on older versions it is an empty string. The prefix keeps 8
        // characters, so "aa:bb:cc:dd:ee:ff" gives "aa:bb:cc".
        return BluetoothDeviceTuple(
            toDeviceClass(device.bluetoothClass.majorDeviceClass),
            device.bluetoothClass.deviceClass,
            pairedMacs.contains(macAddress),
            shortenedHash(macAddress),
            deviceName(device),
            toBtProfile(profile),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) device.alias else "",
            macAddress.take(BLUETOOTH_MAC_PREFIX_LENGTH),
            device.isKnownVehicleDeviceClass(),
            vehicleMacAddressClassifier.isKnownVehicleMacAddress(macAddress)
        )
    }
}
