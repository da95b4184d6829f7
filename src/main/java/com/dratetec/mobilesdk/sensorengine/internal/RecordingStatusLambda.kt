package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DeferredSensorRecorder

/** Resolves the sensor recorder and returns its recording status. */
class RecordingStatusLambda(private val recorder: DeferredSensorRecorder) {
    /**
     * Resolves the recorder again on every call before reading its status.
     */
    suspend operator fun invoke() = DeferredSensorRecorder.resolveSensorRecorder(recorder)
        .recordingStatus
}
