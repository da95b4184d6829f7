/*
 * Decodes the is_driver_crash_eligible JSON flag; with no default, a response lacking it fails to
 * decode.
 */
package com.talvario.mobilesdk.crash.internal.network.crashsettings.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class CrashSettingsApiModel(
    @SerialName("is_driver_crash_eligible")
    val isDriverCrashEligible: Boolean,
)
