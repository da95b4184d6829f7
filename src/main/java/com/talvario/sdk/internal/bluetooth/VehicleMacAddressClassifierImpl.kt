/*
 * Flags MAC addresses that start with one of the configured vehicle prefixes.
 */
package com.talvario.sdk.internal.bluetooth

import com.talvario.sdk.InternalConfiguration
import com.talvario.sdk.internal.bluetooth.BluetoothDeviceUtils.BLUETOOTH_MAC_PREFIX_LENGTH

class VehicleMacAddressClassifierImpl(internalConfiguration: InternalConfiguration) : VehicleMacAddressClassifier {

    /**
     * Prefixes are lowercased, and any shorter than 8 characters are dropped, so "aa:bb" never
     * matches.
     */
    private val macPrefixes = internalConfiguration.btAutoMacPrefixSet.map { it.lowercase() }
        .filter { it.length >= BLUETOOTH_MAC_PREFIX_LENGTH }
        .toSet()

    override fun isKnownVehicleMacAddress(mac: String): Boolean {
        for (prefix in macPrefixes) {
            // Lowercasing the MAC lets an uppercase address match a lowercased prefix.
            if (mac.lowercase().startsWith(prefix)) {
                return true
            }
        }
        return false
    }
}
