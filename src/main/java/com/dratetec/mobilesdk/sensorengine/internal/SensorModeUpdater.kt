/*
 * Picks a detection mode from the sync action and, for the update actions, the current recording
 * mode. It then sets that mode on the recording manager.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DetectionMode
import app.sensor.RecordingController
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineMode

internal suspend fun updateSensorMode(sync: SyncAction, recordingController: RecordingController) {
    val detectionMode = when (sync) {
        // TrueMotion gives Driving with an external detector, otherwise Walking; OneCmt gives Idle
        // when isAaos is set, otherwise Cycling.
        SyncAction.UpdateAfterFileWrite,
        SyncAction.SyncConfigAndUpdate -> when (val mode = recordingController.recordingMode) {
            is SensorEngineMode.TrueMotion -> {
                if (mode.externalDetector) DetectionMode.Driving else DetectionMode.Walking
            }
            is SensorEngineMode.OneCmt -> {
                if (mode.isAaos) DetectionMode.Idle else DetectionMode.Cycling
            }
        }
        SyncAction.ForceStationary -> DetectionMode.Stationary
    }

    recordingController.recordingManager.setDetectionMode(detectionMode)
}
