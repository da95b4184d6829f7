/*
 * Holds one timestamped init action and, through KeyedDiagnosticEvent, gives its time, a JSON
 * string of itself and a fixed key.
 */
package com.talvario.mobilesdk.drivedetector.internal.diagnostics.events

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Diagnostic event reporting an init action, stamped with the time it happened.
 */
@Serializable
internal data class InitActionDiagnosticEvent(
  @SerialName("event_ts")
  @JvmField val eventMillis: Long,
  val action: String,
) : KeyedDiagnosticEvent {
    override fun getEventMillis() = eventMillis

  override fun encodeValue(json: Json): String {
    // The generated serializer writes eventMillis under the name event_ts, using the caller's Json
    // settings.
    return json.encodeToString(serializer(), this)
  }

  override fun key(): String {
    // Every instance returns this same key.
    return "udd_init_action"
  }
}
