/*
 * A serializable diagnostic record of a user activity transition; it carries the activity and
 * transition types as strings, a nullable timestamp and two age strings.
 */
package com.talvario.mobilesdk.drivedetector.internal.diagnostics.events

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
internal data class UatDiagnosticEvent(
    @SerialName("event_ts") @JvmField val eventMillis: Long?,
    @SerialName("event_age") val eventAge: String,
    @SerialName("payload_age") val payloadAge: String,
    @SerialName("activity_type") val activityType: String,
    @SerialName("transition_type") val transitionType: String
): KeyedDiagnosticEvent {
    /**
     * Returns the raw nullable field, so callers must handle events with no timestamp.
     */
    override fun getEventMillis() = eventMillis
    /**
     * Uses this class's generated serializer, so the JSON uses the SerialName keys, for example
     * "activity_type".
     */
    override fun encodeValue(json: Json): String {
        return json.encodeToString(serializer(), this)
    }

    override fun key(): String {
        return "udd_user_activity_transition"
    }
}
