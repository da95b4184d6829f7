/*
 * Value type pairing a Wi-Fi connected flag with a BSSID.
 */
package com.talvario.sdk.internal.wifi

import com.talvario.sdk.internal.phoneonly.BSSID

data class WiFiConnectionState(
    val isConnected: Boolean,
    val bssid: BSSID
)
