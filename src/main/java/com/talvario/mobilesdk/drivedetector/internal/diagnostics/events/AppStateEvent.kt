/*
 * Holds one snapshot of app power and process state as a keyed diagnostic event. The event encodes
 * itself to JSON under the snake_case names set by @SerialName.
 */
package com.talvario.mobilesdk.drivedetector.internal.diagnostics.events

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 *  Diagnostic event containing app power and process state details.
 */
@Serializable
data class AppStateEvent(
        @SerialName("event_ts")
        @JvmField val eventMillis: Long,

        @SerialName("battery_usage")
        val batteryRestriction: String,

        @SerialName("is_interactive")
        val isInteractive: Boolean,

        @SerialName("is_doze")
        val doze: Boolean,

        @SerialName("standby_bucket")
        val standbyBucket: String,

        @SerialName("app_importance")
        val appImportance: String
) : KeyedDiagnosticEvent {
    override fun getEventMillis() = eventMillis
    override fun key(): String = "udd_app_state"
    override fun encodeValue(json: Json): String {
        // Encoding goes through the caller's Json instance, so that instance's settings decide
        // formatting.
        return json.encodeToString(serializer(), this)
    }

}
