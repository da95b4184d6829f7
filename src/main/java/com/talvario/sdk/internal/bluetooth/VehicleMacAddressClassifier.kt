package com.talvario.sdk.internal.bluetooth

/**
 * Tells whether a Bluetooth MAC address belongs to a known vehicle.
 */
interface VehicleMacAddressClassifier {
    fun isKnownVehicleMacAddress(mac: String): Boolean
}
