/*
 * Returns without emitting if the feature check fails or no scan results exist; otherwise the
 * driving flag picks the batch path or a single tuple with current Wi-Fi info.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.WifiScanCollector
import app.sensor.WifiScanListTupleConfiguration
import app.sensor.ConfiguredState
import sensor.delayThenInvoke
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.WifiScanListTuple
import kotlinx.coroutines.flow.FlowCollector

/** Builds and emits a WifiScanListTuple; the driving path hands off to WifiScanBatchLambda. */
internal class WifiScanFlowLambda(
  private val scanner: WifiScanCollector,
  private val configuration: WifiScanListTupleConfiguration,
) {
  suspend operator fun invoke(
    collector: FlowCollector<WifiScanListTuple>,
    state: ConfiguredState,
  ) {
    if (!scanner.wifiTupleUtil.isWifiFeatureEnabled(5)) return
    // Null results stop here, so neither path runs.
    val scanResults = scanner.wifiTupleUtil.getScanResults() ?: return
    if (state.isDriving) {
      delayThenInvoke(delayMillis = 0L, periodMillis = 60000L,
          block = WifiScanBatchLambda(collector, scanner, scanResults, configuration))
      // Without this return the driving case would also emit a single tuple.
      return
    }
    // Wi-Fi info is fetched only on the non-driving path.
    val wifiInfo = scanner.wifiTupleUtil.getWifiInfo()
    collector.emit(
        WifiScanCollector.buildWifiScanListTuple(scanner, scanResults, wifiInfo))
  }
}
