/*
 * Replaces the recorder's mutableStatus value with Recording carrying the uri given at
 * construction; it runs synchronously and does nothing else.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.net.Uri
import app.sensor.SensorRecorder
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorRecorderStatus

internal class EmitRecordingStatusAction(private val owner: SensorRecorder,  private val uri: Uri,) :
    () -> Unit {
    override fun invoke() {
        owner.mutableStatus.value = SensorEngineSensorRecorderStatus.Recording(uri)
    }
}
