/*
 * Builds a tuple named "wifiscan" from Android scan results. Opt-out networks are dropped, the
 * rest are sorted strongest first and capped at numTowers, and each is converted to a WiFiScan
 * entry. totalNearbyAp keeps the raw count taken before any filtering.
 */
package com.talvario.sdk.internal.types

import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.os.SystemClock

import com.talvario.sdk.CLog
import com.talvario.sdk.tuple.WritableTuple

public data class WiFiScanList(val wifiList: List<WiFiScan>, val totalNearbyAp: Int) :
    WritableTuple("wifiscan") {

    /**
     * For example, 12 results with numTowers 5 give 5 entries and a totalNearbyAp of 12.
     */
    public constructor(
        scanResults: List<ScanResult>,
        wifiInfo: WifiInfo?,
        numTowers: Int,
        connected: Boolean = false
    ) : this(
        wifiList = scanResults
            .filter { !WiFiScan.isOptOutScan(it.getSsidCompat()) }    // drop opt-out networks
            .sortedByDescending { it.level }                          // sort desc by signal level
            .subList(numTowers)                                       // keep at most max ScanResult
            .map {                                                    // map ScanResult to WiFiScan
                // An entry is marked as the current AP only when wifiInfo has a non-null BSSID
                // equal to this result's BSSID; a null wifiInfo gives false.
                WiFiScan(
                    it.BSSID,
                    it.level,
                    it.getSsidCompat(),
                    it.frequency,
                    0,
                    wifiInfo?.run { bssid != null && bssid == it.BSSID } == true,
                    connected
                )
            },
        totalNearbyAp = scanResults.size,
    ) {
        // elapsedRealtime is in milliseconds, so multiplying by 1000 gives microseconds; the value
        // is only logged.
        val microSinceBoot = SystemClock.elapsedRealtime() * 1000
        CLog.v("WiFiScanList", "microSinceBoot=$microSinceBoot")
    }
}
