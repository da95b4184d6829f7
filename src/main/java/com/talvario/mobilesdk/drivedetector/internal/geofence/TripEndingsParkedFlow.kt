package com.talvario.mobilesdk.drivedetector.internal.geofence

import com.talvario.mobilesdk.drivedetector.internal.trip.Trip
import com.talvario.mobilesdk.drivedetector.internal.util.EventLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow builder that extracts parked locations from a trip flow.
 *
 * For each trip emitted into the input flow, extract the corresponding
 * parked location (if any).
 *
 * If extractParkedLocation returns null (no location found), the trip
 * is silently dropped.
 *
 * @param trips Input flow of trips
 * @param updater GeofenceUpdater instance for accessing ParkedLocation support
 */
internal class TripEndingsParkedFlow(
    private val trips: Flow<Trip>,
    private val updater: GeofenceUpdaterImpl
) : Flow<EventLocation> {
    /**
     * Cold and unbuffered: each collect re-collects trips, and extraction runs in the collector's
     * coroutine. A slow downstream therefore delays reading the next trip.
     */
    override suspend fun collect(collector: FlowCollector<EventLocation>) {
        // Create a FlowCollector that extracts parked locations
        val extractorCollector = TripEndingsParkedCollector(collector, updater)

        // Collect from source flow using the extractor collector
        trips.collect(extractorCollector)
    }
}
