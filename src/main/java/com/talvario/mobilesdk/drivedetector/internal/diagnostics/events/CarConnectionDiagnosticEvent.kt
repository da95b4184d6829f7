/*
 * Describes a car connection diagnostic event as a serializable record with a fixed key and a JSON
 * value whose field names come from the serial names.
 */
package com.talvario.mobilesdk.drivedetector.internal.diagnostics.events

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class CarConnectionDiagnosticEvent(
    @SerialName("event_ts")
    @JvmField val eventMillis: Long?,
    @SerialName("event_age")
    val eventAge: String,
    @SerialName("connection_type")
    val connectionType: String
) : KeyedDiagnosticEvent {
    override fun getEventMillis() = eventMillis
    override fun key(): String =
        "udd_car_connection"

    /**
     * Encoding uses the caller's Json instance, so its formatting settings apply; a null
     * eventMillis still encodes under event_ts.
     */
    override fun encodeValue(json: Json): String =
        json.encodeToString(serializer(), this)
}
