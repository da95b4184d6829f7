package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.LocationTripSource
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationCollectorStartData
import kotlinx.coroutines.flow.FlowCollector

/** Emits LocationCollectorStartData with both time readings of the source's time provider. */
internal class LocationStartDataLambda(private val source: LocationTripSource) {
  suspend operator fun invoke(collector: FlowCollector<LocationCollectorStartData>) {
    // The class is always LocationTripSource::class, even for subclasses; the wall clock is read
    // just before the elapsed-realtime clock.
    collector.emit(
        LocationCollectorStartData(
            LocationTripSource::class,
            source.timeProvider.getNow(),
            source.timeProvider.getStartTime()))
  }
}
