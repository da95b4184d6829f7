package com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model

/**
 * State of the enhanced trip recording: whether the motion sensors it needs are available, and
 * whether the recording was requested. Compared by value.
 */
data class SensorEngineEnhancedTripRecordingState(
    val motionSensorRecordingAvailable: Boolean,
    val isRecordingRequested: Boolean
) {
    val isAvailable get() = motionSensorRecordingAvailable
    val isEnabledForDevice get() = isRecordingRequested
}
