/*
 * Suspend action that resolves the deferred recorder into a sensor engine recorder and stops its
 * recording.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DeferredSensorRecorder
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorRecorder

class SensorRecordingStopper(val recorder: DeferredSensorRecorder) : suspend () -> Unit {

    override suspend operator fun invoke() {
        // The cast throws if a different recorder type is resolved.
        val resolvedRecorder = DeferredSensorRecorder.resolveSensorRecorder(recorder) as SensorEngineSensorRecorder

        resolvedRecorder.stopRecording()
    }
}
