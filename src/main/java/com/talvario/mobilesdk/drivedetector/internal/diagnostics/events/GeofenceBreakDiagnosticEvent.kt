/*
 * Records a geofence break as a keyed diagnostic event that serializes itself to JSON under fixed
 * snake_case field names.
 */
package com.talvario.mobilesdk.drivedetector.internal.diagnostics.events

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
internal data class GeofenceBreakDiagnosticEvent(
    @SerialName("event_ts") @JvmField val eventMillis: Long?,
    @SerialName("event_age") val eventAge: String,
    @SerialName("geofence") val geofence: GeofenceDiagnostic,
    @SerialName("triggering_location") val triggeringLocation: LocationDiagnostic,
    @SerialName("reason") val reason: String,
    @SerialName("distance") val distance: Float?,
) : KeyedDiagnosticEvent {
    override fun getEventMillis() = eventMillis
    override fun encodeValue(json: Json): String {
        // The caller's Json settings decide how null eventMillis or distance are written.
        return json.encodeToString(serializer(), this)
    }

    override fun key() = "udd_geofence_break"
}
