/*
 * Resolves the deferred recorder, casts it to SensorEngineSensorRecorder and returns that
 * recorder's recordingErrors flow.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DeferredSensorRecorder
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorRecorder

/**
 * If the resolved recorder has another type, the cast throws ClassCastException.
 */
internal suspend fun GetRecordingErrorsLambda(recorder: DeferredSensorRecorder): kotlinx.coroutines.flow.Flow<Throwable> =
    (DeferredSensorRecorder.resolveSensorRecorder(recorder) as SensorEngineSensorRecorder).recordingErrors
