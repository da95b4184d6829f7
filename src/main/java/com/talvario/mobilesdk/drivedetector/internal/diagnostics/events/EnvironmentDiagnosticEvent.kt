/*
 * Describes the app's runtime environment (build, app, OS, device and last process exit) as a
 * diagnostic event that reports a fixed key and serializes itself to JSON.
 */
package com.talvario.mobilesdk.drivedetector.internal.diagnostics.events

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import com.talvario.mobilesdk.drivedetector.internal.environment.lastprocessexit.ProcessExitDetail
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
internal data class EnvironmentDiagnosticEvent(
    @SerialName("event_ts")
    @JvmField val eventMillis: Long,

    @SerialName("udd_commit_hash")
    val commitHash: String,

    @SerialName("udd_version")
    val driveDetectorVersion: String,

    @SerialName("app_id")
    val appPackage: String,

    @SerialName("app_version")
    val appVersion: String,

    @SerialName("os_version")
    val osVersion: String,

    @SerialName("model")
    val phoneModel: String,

    @SerialName("manufacturer")
    val phoneManufacturer: String,

    @SerialName("last_process_exit")
    val processExitDetail: ProcessExitDetail?,
) : KeyedDiagnosticEvent {
    override fun getEventMillis() = eventMillis
    override fun encodeValue(json: Json): String {
        // Encoding follows whatever configuration the caller's Json instance carries.
        return json.encodeToString(serializer(), this)
    }
    /**
     * Every instance shares this constant key.
     */
    override fun key(): String {
        return "udd_environment"
    }
}
