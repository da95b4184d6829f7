/*
 * Records a bootstrap stage name and direction with a timestamp that cannot be null, and is keyed
 * and encoded the same way as the Bluetooth event.
 */
package com.talvario.mobilesdk.drivedetector.internal.diagnostics.events

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
internal data class BootstrapStageDiagnosticEvent(
    @SerialName("event_ts")
    @JvmField val eventMillis: Long,
    @SerialName("stage")
    val stage: String,
    @SerialName("direction")
    val direction: String,
) : KeyedDiagnosticEvent {
    override fun getEventMillis() = eventMillis

    override fun key(): String = "udd_bootstrap_stage"

    override fun encodeValue(json: Json): String = json.encodeToString(serializer(), this)
}
