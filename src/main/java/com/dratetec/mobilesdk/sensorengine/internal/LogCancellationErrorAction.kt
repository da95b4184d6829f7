/*
 * A callable that logs a cancellation error from the daily heartbeat worker at info level, with
 * the captured exception attached and no extra fields.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorUtils2
import app.sensor.SharedLogger
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.functions.Function0

class LogCancellationErrorAction(
    private val scope: CoroutineScope,
    private val exception: Exception,
) : Function0<Any?> {
    override fun invoke(): Any? {
        val map = emptyMap<String, Any>()
        // The log tag comes from SensorUtils2.simpleNameOf applied to the captured scope.
        val s = SensorUtils2.simpleNameOf(scope, SharedLogger)
        SharedLogger.loggers.i(s, "Cancellation error in daily heartbeat worker", map, exception)
        return Unit
    }
}
