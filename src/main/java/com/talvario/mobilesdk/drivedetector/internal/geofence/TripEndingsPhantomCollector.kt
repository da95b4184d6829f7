package com.talvario.mobilesdk.drivedetector.internal.geofence

import com.talvario.mobilesdk.drivedetector.internal.trip.Trip
import com.talvario.mobilesdk.drivedetector.internal.trip.isPhantom
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that filters trip lists to find first non-phantom trip.
 *
 * Receives lists of trips and emits the first trip that is not a phantom.
 * If a list contains only phantoms, nothing is emitted.
 *
 * @param downstream Downstream collector for non-phantom trips
 */
class TripEndingsPhantomCollector(
    private val downstream: FlowCollector<Trip>
) : FlowCollector<List<Trip>> {
    /**
     * List order decides: given [phantom, A, B], only A is sent. An empty list emits nothing, and
     * later lists are still processed.
     */
    override suspend fun emit(trips: List<Trip>) {
        // Find first trip that is not a phantom
        val firstNonPhantom = trips.firstOrNull { trip -> !isPhantom(trip) }
        if (firstNonPhantom != null) {
            downstream.emit(firstNonPhantom)
        }
    }
}
