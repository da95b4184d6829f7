/*
 * Fills in the geofence on break events that arrive without one and passes every other event
 * through unchanged. Each such event triggers a lookup that takes one snapshot of the manager's
 * geofence list and matches it by id.
 */
package com.talvario.mobilesdk.drivedetector.internal.event.filters

import com.talvario.mobilesdk.drivedetector.internal.datasources.geofence.GeofenceId
import com.talvario.mobilesdk.drivedetector.internal.event.Event
import com.talvario.mobilesdk.drivedetector.internal.event.GeofenceBreakEvent
import com.talvario.mobilesdk.drivedetector.internal.geofence.Geofence
import com.talvario.mobilesdk.drivedetector.internal.geofence.GeofenceManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transform

internal class GeofenceBreakResolverFilterImpl(
    private val geofenceManager: GeofenceManager
) : GeofenceBreakResolverFilter {

    override fun transform(upstream: Flow<Event>): Flow<Event> =
        upstream.transform { event ->
            if (event is GeofenceBreakEvent && event.resolvedGeofence == null) {
                // When no geofence in the snapshot has the event's id, this is null, so the
                // emitted copy still has no geofence.
                val resolved = resolveGeofence(event)
                emit(event.copy(resolvedGeofence = resolved))
            } else {
                emit(event)
            }
        }

    /**
     * first() waits for one emission and then stops collecting, so later changes to the list do
     * not affect this event.
     */
    private suspend fun resolveGeofence(event: GeofenceBreakEvent): Geofence? =
        geofenceManager.getAllGeofences().first().byId(event.geofenceId)

    /**
     * If several geofences share the id, the earliest one in iteration order wins.
     */
    private fun Iterable<Geofence>.byId(id: GeofenceId): Geofence? =
        firstOrNull { it.id == id }

}
