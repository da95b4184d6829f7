package com.talvario.mobilesdk.drivedetector.internal.geofence

import com.talvario.mobilesdk.drivedetector.internal.util.EventLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow builder that filters parked location updates based on age.
 *
 * Collect a stream of parked locations and pass on only those
 * that are younger than the parked fence planting window.
 *
 * @param updater GeofenceUpdater instance
 *        for accessing configuration and timeProvider
 * @param locations Input flow of parked locations
 */
internal class TripEndingsFilterFlow(
    private val locations: Flow<EventLocation>,
    private val updater: GeofenceUpdaterImpl
) : Flow<EventLocation> {
    /**
     * Cold flow: every collect builds a fresh filter collector and re-collects locations. The age
     * check runs in the collector's coroutine, so the clock is read when each event arrives, not
     * at construction.
     */
    override suspend fun collect(collector: FlowCollector<EventLocation>) {
        // Create a FlowCollector that acts as a filter
        val filterCollector = TripEndingsFilterCollector(collector, updater)

        // Collect from source flow using the filter collector
        locations.collect(filterCollector)
    }
}
