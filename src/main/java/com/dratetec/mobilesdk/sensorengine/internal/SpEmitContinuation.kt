package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ValueFilterCollector

/** Continuation that resumes the target's emit. */
class SpEmitContinuation(private val target: ValueFilterCollector) {
    /**
     * Calls the target's emit with null and returns its result.
     */
    suspend fun invokeSuspend(): Any? = target.emit(null)
}
