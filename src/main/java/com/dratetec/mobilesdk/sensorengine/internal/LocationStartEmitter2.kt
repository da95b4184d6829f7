/*
 * Emits one LocationCollectorStartData into the given collector. It carries the GeofenceCollector
 * class together with the start timestamp and realtime nanos from the collector's timeProvider.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.GeofenceCollector
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationCollectorStartData
import kotlinx.coroutines.flow.FlowCollector

internal fun interface LocationStartEmitter2 {
    suspend fun emitStart(flowValue: FlowCollector<LocationCollectorStartData>)
}

internal class LocationStartEmitterImpl2(
    private val locationCollector: GeofenceCollector
) : LocationStartEmitter2 {
    override suspend fun emitStart(flowValue: FlowCollector<LocationCollectorStartData>) {
        // The class literal is always GeofenceCollector, not the runtime class of
        // locationCollector, and both times are read at emit time rather than at construction.
        flowValue.emit(
            LocationCollectorStartData(
                GeofenceCollector::class,
                locationCollector.timeProvider.getStartedAtTimestamp(),
                locationCollector.timeProvider.getStartedAtRealtimeNanos()
            )
        )
    }
}
