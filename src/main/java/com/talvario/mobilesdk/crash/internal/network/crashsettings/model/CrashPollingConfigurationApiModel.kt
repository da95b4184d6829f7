/*
 * Decodes one polling entry from JSON; every key is required, because no field has a default.
 */
package com.talvario.mobilesdk.crash.internal.network.crashsettings.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key maximum fills max, and state stays a raw string.
 */
@Serializable
internal data class CrashPollingConfigurationApiModel(
    @SerialName("state")
    val state: String,
    @SerialName("maximum")
    val max: Long,
    @SerialName("interval")
    val interval: Long,
)
