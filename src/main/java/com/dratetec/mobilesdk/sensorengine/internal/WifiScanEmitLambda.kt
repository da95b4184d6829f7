/*
 * Reads the current WifiInfo from the scanner's wifiTupleUtil and builds a WifiScanListTuple from
 * it and the given keys. It then emits exactly that one tuple to the receiver collector.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.net.wifi.WifiInfo
import app.sensor.WifiScanCollector
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.WifiScanListTuple
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<WifiScanListTuple>.wifiScanEmitLambda(
    scanner: WifiScanCollector,
    keys: List<Any?>,
) {
    // info may be null and is handed to buildWifiScanListTuple unchanged, with no check here.
    val info: WifiInfo? = scanner.wifiTupleUtil.currentWifiInfo()
    val tuple: WifiScanListTuple = scanner.buildWifiScanListTuple(keys, info)
    emit(tuple)
}
