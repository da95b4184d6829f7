package com.talvario.sdk.internal.phoneonly

import kotlinx.coroutines.CoroutineScope

/**
 * Remembers, per Wi-Fi network, the speed streaks seen while connected to it on trips.
 */
interface PhoneOnlyVehicleWiFiDb {
    fun runIn(scope: CoroutineScope)

    fun getStreakType(wifi: BSSID): WiFiSpeedStreakType

    fun save(wifi: BSSID, streakType: WiFiSpeedStreakType)

    fun clear()
}
