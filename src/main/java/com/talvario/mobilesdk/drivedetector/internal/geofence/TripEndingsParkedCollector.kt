package com.talvario.mobilesdk.drivedetector.internal.geofence

import com.talvario.mobilesdk.drivedetector.internal.trip.Trip
import com.talvario.mobilesdk.drivedetector.internal.util.EventLocation

/**
 * FlowCollector that extracts parked locations from trips.
 *
 * Receives trips and extracts the corresponding parked location.
 * If no location is found (null), the trip is skipped.
 *
 * @param downstream Downstream collector for extracted locations
 * @param updater GeofenceUpdater instance for accessing ParkedLocation support
 */
internal class TripEndingsParkedCollector(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<EventLocation>,
    private val updater: GeofenceUpdaterImpl
) : kotlinx.coroutines.flow.FlowCollector<Trip> {
    /**
     * extractParkedLocation is called once per trip. A null result drops that trip without any
     * signal, so downstream can see fewer items than trips arrived.
     */
    override suspend fun emit(trip: Trip) {
        // Extract parked location from the trip; may be null
        val location = updater.parkedLocation.extractParkedLocation(trip)
        if (location != null) {
            // Only emit non-null locations
            downstream.emit(location)
        }
    }
}
