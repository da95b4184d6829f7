/*
 * Records a configuration update as a serializable diagnostic event under a fixed key, carrying
 * the whole configuration map as its value.
 */
package com.talvario.mobilesdk.drivedetector.internal.diagnostics.events

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class ConfigUpdatedEvent(
    @SerialName("event_ts")
    @JvmField val eventMillis: Long?,
    val configuration: Map<String, String>
) : KeyedDiagnosticEvent {
    override fun getEventMillis() = eventMillis
    override fun key(): String =
        "udd_config_updated"

    /**
     * The configuration map has no serial name, so it encodes as a JSON object under the property
     * name configuration.
     */
    override fun encodeValue(json: Json): String =
        json.encodeToString(serializer(), this)
}
