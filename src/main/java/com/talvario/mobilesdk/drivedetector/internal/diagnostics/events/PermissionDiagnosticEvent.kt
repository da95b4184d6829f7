/*
 * Serializable diagnostic event that records which permission names were granted and which were
 * missing at a given moment, filed under a fixed key and encoded as JSON.
 */
package com.talvario.mobilesdk.drivedetector.internal.diagnostics.events

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class PermissionDiagnosticEvent(
    @SerialName("event_ts")
    @JvmField val eventMillis: Long,
    val granted: List<String>,
    val missing: List<String>
) : KeyedDiagnosticEvent {
    override fun getEventMillis() = eventMillis

    override fun key(): String = "udd_permission"

    /**
     * Encodes with the generated serializer under the caller's Json settings, so the output holds
     * event_ts, granted and missing.
     */
    override fun encodeValue(json: Json): String = json.encodeToString(serializer(), this)
}
