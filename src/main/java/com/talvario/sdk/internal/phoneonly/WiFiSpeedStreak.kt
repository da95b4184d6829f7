/*
 * Holds one speed streak per access point: its BSSID, start time, kind and count.
 */
package com.talvario.sdk.internal.phoneonly

internal data class WiFiSpeedStreak(
    val bssid: BSSID,
    val startTime: Long,
    val streakType: WiFiSpeedStreakType,
    val count: Int = 0,
) {
    companion object {
        val emptyStreak = WiFiSpeedStreak(BSSID(""), -1, WiFiSpeedStreakType.NONE, 0)
    }
}

/**
 * emptyStreak's start time of -1 makes it inactive.
 */
internal fun WiFiSpeedStreak.isActive() = startTime > 0L
