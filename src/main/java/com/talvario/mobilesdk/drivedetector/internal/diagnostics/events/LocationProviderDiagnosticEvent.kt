/*
 * Records which location providers were found available or missing at a given time, and serializes
 * itself to JSON under a fixed key.
 */
package com.talvario.mobilesdk.drivedetector.internal.diagnostics.events

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Diagnostic event listing which location providers are available and which are missing.
 */
@Serializable
internal data class LocationProviderDiagnosticEvent(
  @SerialName("event_ts")
  @JvmField val eventMillis: Long,
  val available: List<String>,
  val missing: List<String>,
) : KeyedDiagnosticEvent {
    override fun getEventMillis() = eventMillis

  override fun encodeValue(json: Json): String {
    // Both lists are written as JSON arrays, and the timestamp is written as event_ts.
    return json.encodeToString(serializer(), this)
  }

  override fun key(): String {
    // The key differs from the init-action event's key.
    return "udd_location_provider"
  }
}
