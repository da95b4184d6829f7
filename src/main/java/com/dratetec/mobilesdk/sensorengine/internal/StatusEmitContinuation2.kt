/*
 * Wraps one suspend call that emits null into the held RecordedLocationMapper2, as a value callers
 * can store and run later.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.RecordedLocationMapper2

fun interface StatusEmitContinuation2 {
    suspend fun emitStatus()
}

internal class StatusEmitContinuationImpl2(
    private val statusFlow: RecordedLocationMapper2
) : StatusEmitContinuation2 {
    override suspend fun emitStatus() {
        statusFlow.emit(null)
    }
}
