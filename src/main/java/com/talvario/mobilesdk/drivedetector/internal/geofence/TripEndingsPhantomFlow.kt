package com.talvario.mobilesdk.drivedetector.internal.geofence

import com.talvario.mobilesdk.drivedetector.internal.trip.Trip
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow builder that finds the first non-phantom trip from a list.
 *
 * Transform a Flow of Trip lists into a Flow that emits only
 * the first trip matching isPhantom(trip) == false predicate.
 *
 * @param actualTrips Input flow of trip lists
 */
class TripEndingsPhantomFlow(
    private val actualTrips: Flow<List<Trip>>
) : Flow<Trip> {
    /**
     * Each collect starts a new collector over actualTrips. At most one trip is emitted per
     * incoming list, and a list with no non-phantom trip emits nothing.
     */
    override suspend fun collect(collector: FlowCollector<Trip>) {
        // Create a FlowCollector that finds first non-phantom trip
        val phantomCollector = TripEndingsPhantomCollector(collector)

        // Collect from source flow, emitting first non-phantom trip found
        actualTrips.collect(phantomCollector)
    }
}
