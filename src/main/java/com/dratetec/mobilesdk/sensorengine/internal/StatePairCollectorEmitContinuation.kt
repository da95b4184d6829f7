package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.StatePairCollector

/**
 * Continuation that resumes the owner's emit call.
 */
internal class StatePairCollectorEmitContinuation(private val owner: StatePairCollector) {
    /**
     * Emits null as the value; the result is returned untyped as Any?.
     */
    suspend fun run(): Any? = owner.emit(null)
}
