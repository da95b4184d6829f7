/*
 * A wakeup diagnostic record whose fields serialize under fixed snake_case JSON names, exposed
 * through KeyedDiagnosticEvent so a sink can read its timestamp, encode it and file it under one
 * key.
 */
package com.talvario.mobilesdk.drivedetector.internal.diagnostics.events

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
internal data class WakeupDiagnosticEvent(
    @SerialName("event_ts") @JvmField val eventMillis: Long?,
    @SerialName("event_age") val eventAge: String,
    @SerialName("trigger") val trigger: String,
    @SerialName("process_age") val processAge: String,
) : KeyedDiagnosticEvent {
    override fun getEventMillis() = eventMillis
    /**
     * Uses the generated serializer, so keys come from SerialName, for example event_ts rather
     * than eventMillis.
     */
    override fun encodeValue(json: Json): String = json.encodeToString(serializer(), this)
    override fun key() = "udd_wakeup"
}
