/*
 * A serializable diagnostic record of a step count, with a nullable event timestamp and two age
 * strings; it encodes itself to JSON and reports a fixed key.
 */
package com.talvario.mobilesdk.drivedetector.internal.diagnostics.events

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
internal data class StepCountDiagnosticEvent(
    @SerialName("event_ts") @JvmField val eventMillis: Long?,
    @SerialName("event_age") val eventAge: String,
    @SerialName("payload_age") val payloadAge: String,
    @SerialName("step_count") val stepCount: Long
) : KeyedDiagnosticEvent {
    override fun getEventMillis() = eventMillis
    /**
     * Encodes with the caller's Json instance, so output follows that instance's settings; fields
     * appear under their SerialName keys, such as "step_count".
     */
    override fun encodeValue(json: Json) = json.encodeToString(serializer(), this)

    override fun key(): String {
        return "udd_step_count"
    }
}
