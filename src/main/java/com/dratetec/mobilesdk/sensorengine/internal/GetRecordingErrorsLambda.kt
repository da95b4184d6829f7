package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DeferredSensorRecorder
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorRecorder

private suspend fun GetRecordingErrorsLambda(recorder: DeferredSensorRecorder): Any? =
    (DeferredSensorRecorder.resolveSensorRecorder(recorder) as SensorEngineSensorRecorder).getRecordingErrors()
