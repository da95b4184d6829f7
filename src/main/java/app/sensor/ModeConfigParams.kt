package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.Sample
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.SensorEngineEnhancedTripRecordingState

/**
 * Mode configuration parameters.
 */
internal data class ModeConfigParams(
    val requestedMode: BaseSensorConfig,
    val noLoState: NoLoState,
    val enhancedTripRecordingState: SensorEngineEnhancedTripRecordingState,
    val gpsState: Sample,
    val isInStandby: Boolean
)
