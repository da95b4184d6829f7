/*
 * Captures a SensorEngineRecordingState and, when update is called, passes it to the
 * DelegatingRecordingManager's delegate through updateRecordingState.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DelegatingRecordingManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.SensorEngineRecordingState

internal class RecordingStateUpdater(
    private val holder: DelegatingRecordingManager,
    private val recordingState: SensorEngineRecordingState,
) {
    suspend fun update() {
        holder.delegate.updateRecordingState(recordingState)
    }
}
