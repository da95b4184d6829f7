/*
 * Diagnostic record that lists detected activities with event and payload ages, serialized to JSON
 * under a fixed key.
 */
package com.talvario.mobilesdk.drivedetector.internal.diagnostics.events

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Only the fields with SerialName get snake_case JSON keys, and activities keeps its property
 * name.
 */
@Serializable
internal data class ActivityDiagnosticEvent(
    @SerialName("event_ts")
    @JvmField val eventMillis: Long?,
    @SerialName("event_age")
    val eventAge: String,
    @SerialName("payload_age")
    val payloadAge: String,
    val activities: List<ActivityDiagnostic>
) : KeyedDiagnosticEvent {
    /**
     * Returns the nullable eventMillis unchanged, so a missing time stays null.
     */
    override fun getEventMillis() = eventMillis
    override fun key(): String {
        return "udd_user_activity"
    }

    /**
     * Encodes with the generated serializer and the caller's Json, so that instance's settings
     * decide the output.
     */
    override fun encodeValue(json: Json): String {
        return json.encodeToString(serializer(), this)
    }
}
