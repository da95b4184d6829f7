/*
 * Collects the recorder's status flow on this suspending call and turns each recording status into
 * a playback call on the same recorder.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorRecorderStatus
import kotlinx.coroutines.flow.collectLatest
import app.sensor.SensorRecorder

/**
 * Passes the URI of every [SensorEngineSensorRecorderStatus.Recording] status to [SensorRecorder.playback].
 */
internal suspend fun SensorRecorder.collectRecordingStatus() {
    // collectLatest cancels the block for an earlier status if a newer one arrives while that
    // block is still suspended.
    recordingStatus.collectLatest {
        if (it is SensorEngineSensorRecorderStatus.Recording) {
            playback(it.uri)
        }
    }
}
