/*
 * Wraps one suspend call that emits null into the held TripSessionMapper so the emit can be stored
 * and run later.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.TripSessionMapper

fun interface TelemetryEmitContinuation {
    suspend fun emitTelemetry()
}

internal class TelemetryEmitContinuationImpl(
    private val telemetryFlow: TripSessionMapper
) : TelemetryEmitContinuation {
    override suspend fun emitTelemetry() {
        telemetryFlow.emit(null)
    }
}
