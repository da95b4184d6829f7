/*
 * Wraps one suspend call that emits null into the held PhoneImpactJsonFilter so it can be passed
 * around.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.PhoneImpactJsonFilter

fun interface ScanEmitContinuation {
    suspend fun emitScan()
}

internal class ScanEmitContinuationImpl(
    private val eventFlow: PhoneImpactJsonFilter
) : ScanEmitContinuation {
    override suspend fun emitScan() {
        eventFlow.emit(null)
    }
}
