/*
 * Produces a Wi-Fi scan summary each time the observed recording state changes in its
 * location-relevant part. The state flow is deduplicated by LocationEventExtractor. For each new
 * value, mapLatest reads the WifiManager's latest scan results and connection info and builds the
 * tuple through the companion function. A newer state cancels a build that is still in progress.
 */
package app.sensor

import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import com.dratetec.mobilesdk.sensorengine.internal.LocationEventExtractor
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.WifiScan
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.WifiScanListTuple
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.mapLatest
import java.util.Locale

class WifiScanCollector(
    internal val wifiTupleUtil: WifiState,
    private val recordingManager: SensorStateSource
) : DelegatedFlowBuilder<WifiScanListTupleConfiguration, WifiScanListTuple>() {

    companion object {
        /**
         * Builds the [WifiScanListTuple] for a list of scan results.
         *
         * Drops networks whose SSID contains "_nomap" or "_optout", sorts by
         * frequency, keeps at most 5 entries and serializes them via [WifiState].
         * The connected flag is only set for the access point the device is
         * connected to and is null otherwise.
         */
        internal fun buildWifiScanListTuple(
            collector: WifiScanCollector,
            scanResults: List<ScanResult>,
            wifiInfo: WifiInfo?
        ): WifiScanListTuple {
            val tupleUtil = collector.wifiTupleUtil
            val filtered = scanResults.filter { result ->
                val ssid = result.SSID ?: return@filter true
                // Locale.US keeps lowercasing independent of the device locale, so the markers
                // match whatever the default language is.
                val lowercaseSsid = ssid.lowercase(Locale.US)
                !lowercaseSsid.contains("_nomap") && !lowercaseSsid.contains("_optout")
            }
            // Ascending frequency puts 2.4 GHz entries before 5 GHz ones. With eight filtered
            // networks, only the five with the lowest frequencies survive.
            val sorted = filtered.sortedBy { it.frequency }.take(5)
            val list: List<WifiScan> = sorted.map { result ->
                WifiScan(
                    bssid = tupleUtil.getWifiProperty(result.BSSID),
                    ssid = tupleUtil.getWifiProperty(result.SSID),
                    rssi = result.level,
                    frequency = result.frequency,
                    isConnected =
                        if (wifiInfo?.bssid != null && wifiInfo.bssid == result.BSSID) {
                            true
                        } else {
                            null
                        }
                )
            }
            // The total counts the unfiltered results: 12 scans with 3 opted out give a total of
            // 12 and at most 5 listed entries.
            val total = scanResults.size
            return WifiScanListTuple(total, list)
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun handleEvent(config: WifiScanListTupleConfiguration): Flow<WifiScanListTuple> =
        RecordingStateFlow(
            recordingManager
                .observeState("WifiScanListTupleCollector")
                .distinctUntilChangedBy(LocationEventExtractor.EXTRACTOR),
            1
        ).mapLatest {
            val wifiManager =
                config.context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            @Suppress("DEPRECATION")
            buildWifiScanListTuple(this, wifiManager.scanResults, wifiManager.connectionInfo)
        }
}
