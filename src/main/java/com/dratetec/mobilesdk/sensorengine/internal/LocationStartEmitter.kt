/*
 * Emits one location collector start record to the given collector. The record names the location
 * flow provider class and is stamped with the owner's system time and uptime, read one after the
 * other.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.LocationFlowProvider
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationCollectorStartData
import kotlinx.coroutines.flow.FlowCollector

internal class LocationStartEmitter(private val owner: LocationFlowProvider) {
    suspend fun run(collector: FlowCollector<Any?>) {
        collector.emit(
            LocationCollectorStartData(
                LocationFlowProvider::class,
                owner.timeProvider.systemTime(),
                owner.timeProvider.systemUpTime()
            )
        )
    }
}
