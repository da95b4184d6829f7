/*
 * Carries one Bluetooth observation as a kotlinx-serializable record whose properties are written
 * under snake_case JSON names. It implements KeyedDiagnosticEvent by reporting a fixed key and
 * encoding itself with whatever Json instance the caller passes.
 */
package com.talvario.mobilesdk.drivedetector.internal.diagnostics.events

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
internal data class BluetoothDiagnosticEvent(
    @SerialName("event_ts")
    @JvmField val eventMillis: Long?,
    @SerialName("event_age")
    val eventAge: String,
    @SerialName("connection_state")
    val connectionState: String,
    @SerialName("device_class")
    val deviceClass: String,
    @SerialName("bond_state")
    val bondState: String,
    @SerialName("connection_action")
    val connectionAction: String,
    @SerialName("hashed_mac")
    val macAddress: String,
) : KeyedDiagnosticEvent {
    override fun getEventMillis() = eventMillis

    override fun key(): String = "udd_bluetooth"

    override fun encodeValue(json: Json): String = json.encodeToString(serializer(), this)
}
