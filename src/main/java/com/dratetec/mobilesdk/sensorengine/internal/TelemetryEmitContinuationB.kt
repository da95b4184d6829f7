/*
 * Wraps one suspend call that emits null into the held GeofenceExitDetector; it matches the
 * TripSessionMapper variant except for the target.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.GeofenceExitDetector

fun interface TelemetryEmitContinuationB {
    suspend fun emitTelemetry()
}

internal class TelemetryEmitContinuationImplB(
    private val telemetryFlow: GeofenceExitDetector
) : TelemetryEmitContinuationB {
    override suspend fun emitTelemetry() {
        telemetryFlow.emit(null)
    }
}
