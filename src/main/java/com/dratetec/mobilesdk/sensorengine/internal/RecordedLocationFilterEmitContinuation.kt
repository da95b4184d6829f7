package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.RecordedLocationFilter2

/**
 * Continuation that resumes the owner's emit call.
 */
internal class RecordedLocationFilterEmitContinuation(private val owner: RecordedLocationFilter2) {
    /**
     * Emits null as the value; the result is returned untyped as Any?.
     */
    suspend fun run(): Any? = owner.emit(null)
}
