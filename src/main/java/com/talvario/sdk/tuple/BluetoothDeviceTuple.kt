package com.talvario.sdk.tuple

/**
 * One Bluetooth device connected to the phone, as DistractionBtMonitor reports it to the filter
 * engine: its major class and full class code, whether it is paired, its MAC (hashed), its name
 * (hashed when configured), the profile it is connected through, its alias, the first three
 * octets of its MAC, and whether its class or MAC marks it as a vehicle.
 */
data class BluetoothDeviceTuple(
    val deviceClass: DeviceClass,
    val deviceClassCode: Int,
    val paired: Boolean,
    val mac: String,
    val name: String?,
    val profile: BtProfile,
    val alias: String?,
    val macPrefix: String,
    val knownVehicleDeviceClass: Boolean,
    val knownVehicleMacAddress: Boolean
) {

    enum class DeviceClass {
        AUDIO_VIDEO,
        COMPUTER,
        HEALTH,
        IMAGING,
        MISC,
        NETWORKING,
        PERIPHERAL,
        PHONE,
        TOY,
        UNCATEGORIZED,
        WEARABLE,
        UNKNOWN
    }

    enum class BtProfile {
        A2DP,
        GATT,
        GATT_SERVER,
        HEADSET,
        HEALTH,
        HEARING_AID,
        HID_DEVICE,
        LE_AUDIO,
        HAP_CLIENT,
        SAP,
        UNKNOWN
    }

    companion object {
        /** True when both maps hold the same MACs with equal tuples. */
        @JvmStatic
        fun isEqual(a: Map<String, BluetoothDeviceTuple>, b: Map<String, BluetoothDeviceTuple>): Boolean = a == b
    }
}
