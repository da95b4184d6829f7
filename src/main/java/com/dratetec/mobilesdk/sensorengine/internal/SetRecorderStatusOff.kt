/*
 * Callable action that, when invoked, sets the SensorRecorder's mutableStatus value to
 * SensorEngineSensorRecorderStatus.Off.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorRecorder
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorRecorderStatus

internal class SetRecorderStatusOff(
    private val holder: SensorRecorder) : () -> Unit {
    override fun invoke() {
        holder.mutableStatus.value = SensorEngineSensorRecorderStatus.Off
    }
}
