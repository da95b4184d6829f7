/*
 * Records battery status, charge level, and the low-battery and power-save flags as a keyed
 * diagnostic event that encodes itself to JSON under its @SerialName keys.
 */
package com.talvario.mobilesdk.drivedetector.internal.diagnostics.events

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 *  Diagnostic event containing battery related details.
 */
@Serializable
data class BatteryDiagnosticEvent(
        @SerialName("event_ts")
        @JvmField val eventMillis: Long,

        @SerialName("status")
        val status: String,

        @SerialName("level")
        val level: Int,

        @SerialName("is_low")
        val isLow: Boolean,

        @SerialName("is_power_save")
        val isPowerSave: Boolean
) : KeyedDiagnosticEvent {
    override fun getEventMillis() = eventMillis
        /**
         * Every instance returns this same key, whatever its field values.
         */
        override fun key(): String = "udd_battery"

        override fun encodeValue(json: Json): String {
                // The generated serializer writes each field under its @SerialName name, following
                // the settings of the Json instance that is passed in.
                return json.encodeToString(serializer(), this)
        }
}
