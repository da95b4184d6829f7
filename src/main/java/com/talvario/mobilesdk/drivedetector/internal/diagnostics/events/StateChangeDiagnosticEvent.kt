/*
 * Serializable diagnostic event for a state change, holding the new state, its reason and an age
 * label, filed under a fixed key; unlike the permission event, its timestamp may be null.
 */
package com.talvario.mobilesdk.drivedetector.internal.diagnostics.events

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
internal data class StateChangeDiagnosticEvent(
    @SerialName("event_ts")
    @JvmField val eventMillis: Long?,
    @SerialName("event_age")
    val eventAge: String,
    val state: String,
    val reason: String
) : KeyedDiagnosticEvent {
    /**
     * Passes the stored timestamp through unchanged, including null.
     */
    override fun getEventMillis() = eventMillis
    override fun key(): String = "udd_state_change"

    /**
     * The JSON output names the timestamp event_ts and the age event_age.
     */
    override fun encodeValue(json: Json): String = json.encodeToString(serializer(), this)
}
