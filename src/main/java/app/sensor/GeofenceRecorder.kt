/*
 * Geofence tuples pass downstream unchanged. Recording is a side effect, gated for each tuple by
 * the enabled check.
 */
package app.sensor

import com.google.android.gms.location.GeofencingRequest
import kotlinx.coroutines.flow.onEach

/**
 * Wraps a geofence source and records the tuples it emits.
 */
internal class GeofenceRecorder(
    private val delegate: GeofenceSource,
    private val recorderSink: PayloadHandler,
    private val config: GeofenceEventMapper,
) : GeofenceSource {
    override fun createGeofenceFlow(requests: GeofencingRequest) = delegate.createGeofenceFlow(requests)
        .onEach { geofenceTuple ->
            runCatching {
                if (config.isGeofencingEnabled()) {
                    recorderSink.processPayload(geofenceTuple, emptyList())
                }
            }.onFailure { throwable ->
                val tags: Map<String, String>? = null
                recorderSink.handleGeofenceTupleError(throwable, tags)
            }

        }
}
