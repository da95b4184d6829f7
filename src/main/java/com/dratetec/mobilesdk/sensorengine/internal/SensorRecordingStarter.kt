/*
 * Acts as a suspending action that resolves the deferred recorder's SensorRecorder and starts
 * recording to the captured Uri.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.net.Uri
import app.sensor.DeferredSensorRecorder

internal class SensorRecordingStarter(
    private val recorder: DeferredSensorRecorder,
    private val uri: Uri,
) : suspend () -> Unit {
    override suspend fun invoke() {
        DeferredSensorRecorder.resolveSensorRecorder(recorder).startRecording(uri)
    }
}
