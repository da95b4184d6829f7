/*
 * Keeps the enhanced trip recording state in a MutableStateFlow that readers can sample once or
 * collect. Sensor availability is checked a single time, at construction, and is reused unchanged
 * by every later state update.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.SensorEngineEnhancedTripRecordingState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

internal class EnhancedTripRecordingStateHolder(sensorChecker: SensorChecker, internalConfig: EngineConfiguration) : SensorRecordingController {
  private val sensorsAvailable = sensorChecker.isAvailable()

  /**
   * The state starts with recording not requested, so collectors see a value before
   * setRecordingEnabled is first called.
   */
  private val tripRecordingState = MutableStateFlow(
    SensorEngineEnhancedTripRecordingState(
      motionSensorRecordingAvailable = sensorsAvailable,
      isRecordingRequested = false
    )
  )

  override fun getCurrentTripRecordingState(): SensorEngineEnhancedTripRecordingState =
    tripRecordingState.value

  override fun getEnhancedTripRecordingState(): Flow<SensorEngineEnhancedTripRecordingState> =
    tripRecordingState

  override suspend fun setRecordingEnabled(enabled: Boolean) {
    // A whole new state object replaces the old one, so only isRecordingRequested can change after
    // construction.
    tripRecordingState.value = SensorEngineEnhancedTripRecordingState(
      motionSensorRecordingAvailable = sensorsAvailable,
      isRecordingRequested = enabled
    )
  }
}
