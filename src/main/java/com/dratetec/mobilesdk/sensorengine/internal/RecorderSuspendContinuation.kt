/*
 * Resolves the deferred recorder and returns the result untyped, as Any?.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DeferredSensorRecorder

private suspend fun RecorderSuspendContinuation(owner: DeferredSensorRecorder): Any? =
    DeferredSensorRecorder.resolveSensorRecorder(owner)
