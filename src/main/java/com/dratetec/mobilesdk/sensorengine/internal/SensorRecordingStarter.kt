package com.dratetec.mobilesdk.sensorengine.internal

import android.net.Uri
import app.sensor.DeferredSensorRecorder

internal class SensorRecordingStarter(
    private val recorder: DeferredSensorRecorder,
    private val uri: Uri,
) {
    /**
     * The recorder is resolved on every start call, not cached here.
     */
    suspend fun start() {
        recorder.resolveSensorRecorder().startRecording(uri)
    }
}
