/*
 * Wraps one suspend call that emits null into the held PhoneCallInfractionMapper, so the emit can
 * be stored and run later.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.PhoneCallInfractionMapper

fun interface DataEmitContinuation2 {
    suspend fun emitData()
}

internal class DataEmitContinuationImpl2(
    private val dataFlow: PhoneCallInfractionMapper
) : DataEmitContinuation2 {
    override suspend fun emitData() {
        dataFlow.emit(null)
    }
}
