/*
 * Emits the owner's GPS sample and then waits STALE_AFTER_MS, looping until cancellation or the
 * counter bound.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.GpsStateFlowSource

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class PeriodicEmitLambda(private val owner: GpsStateFlowSource) {
    suspend fun invoke(collector: FlowCollector<Sample>) {
        var i = 0
        while (i < Int.MAX_VALUE) {
            // The sample is read again on each pass.
            collector.emit(owner.gpsStateProvider.sample)
            delay(GpsStateFlowSource.STALE_AFTER_MS)
            i++
        }
    }
}
