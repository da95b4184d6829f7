package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.GpsState
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.SensorEngineEnhancedTripRecordingState

/**
 * Mode configuration parameters.
 */
internal data class ModeConfigParams(
    val requestedMode: BaseSensorConfig,
    val noLoState: NoLoState,
    val enhancedTripRecordingState: SensorEngineEnhancedTripRecordingState,
    val gpsState: GpsState,
    val isInStandby: Boolean
)
