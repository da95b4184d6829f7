/*
 * Wraps the polling entries found under the JSON key poll_configuration; a missing key fails
 * decoding, while an empty array gives an empty list.
 */
package com.talvario.mobilesdk.crash.internal.network.crashsettings.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class CrashPollingConfigurationsApiModel(
    @SerialName("poll_configuration")
    val crashPollingConfigurations: List<CrashPollingConfigurationApiModel>,
)
