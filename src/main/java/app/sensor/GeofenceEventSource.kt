package app.sensor

import com.google.android.gms.location.GeofencingRequest
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Geofence events source implementation for Android
 */
class GeofenceEventSource(private val locationSource : GeofenceEventMapper) : GeofenceSource {
    // Buffer of 1 ensures we never have more than one geofence event queued
    // If a new event arrives while one is pending, wait for the first to be consumed
    private val events = MutableSharedFlow<Any>(
        replay = 0,  // Don't replay old events to new subscribers
        extraBufferCapacity = 1,  // Buffer exactly 1 event
        onBufferOverflow = BufferOverflow.SUSPEND  // Suspend if we get more than 1 while processing
    )

    /**
     * The requests argument is ignored. Every call returns the same shared flow, and because
     * replay is 0, a subscriber only sees events emitted after it subscribes.
     */
    override fun createGeofenceFlow(requests: GeofencingRequest): Flow<Any> {
        return events
    }

}
