package com.talvario.mobilesdk.drivedetector.internal.geofence

import com.talvario.mobilesdk.drivedetector.internal.util.EventLocation
import com.talvario.mobilesdk.drivedetector.internal.util.now

/**
 * FlowCollector that filters parked location events based on time window.
 *
 * Only allows parked location events that occurred within the last
 * parkedFencePlantingWindow time. Older events are filtered out.
 *
 * @param downstream Downstream collector for accepted locations
 * @param updater GeofenceUpdater instance for timeProvider and config
 */
internal class TripEndingsFilterCollector(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<EventLocation>,
    private val updater: GeofenceUpdaterImpl
) : kotlinx.coroutines.flow.FlowCollector<EventLocation> {
    /**
     * The time is read for each event, so the same location can pass now and be dropped if
     * replayed later.
     */
    override suspend fun emit(location: EventLocation) {
        // Filter: only emit if location is recent enough
        // Calculate age of the parked location event
        // Compare against the configured fence planting window
        // If too old, drop the location silently
        val now = updater.timeProvider.now()
        // An event stamped later than now gives a negative age and is forwarded.
        val age = now.minus(location.time)

        // Only forward if within time window
        if (age < updater.config.parkedFencePlantingWindow) {
            // The bound is strict, so an event exactly parkedFencePlantingWindow old is dropped.
            downstream.emit(location)
        }
    }
}
