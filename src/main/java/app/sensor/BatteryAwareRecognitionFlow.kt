/*
 * Maps each recognition update to an activity update tagged with the battery classification read
 * when that update arrives. The payload must be an ActivityRecognitionConfiguration, or the cast
 * fails.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Adjusts detected activity recognition updates based on battery state.
 */
internal class BatteryAwareRecognitionFlow(
  val recognitionClient: TimedFlowQuery,
  val batteryInfo: LocationQuality,
) : ConfigurableCollector() {

  override fun handleEvent(payload: BaseComponent): Flow<Any?> {
    val config = payload as ActivityRecognitionConfiguration
    // Passive-only configurations pass Long.MAX_VALUE to observeSince; all others pass 0.
    val detectionInterval = if (config.passiveOnly) Long.MAX_VALUE else 0L

    val rawRecognition = recognitionClient.observeSince(detectionInterval)
    val processedRecognition = rawRecognition.map {
      // Null upstream items are emitted as null, not dropped.
      val data = it ?: return@map null
      val batteryPercentage = batteryInfo.classify()
      data.toActivityUpdate(batteryPercentage)
    }
    return processedRecognition
  }
}
