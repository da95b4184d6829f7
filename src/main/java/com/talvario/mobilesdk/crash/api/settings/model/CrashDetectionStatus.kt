package com.talvario.mobilesdk.crash.api.settings.model

/**
 * Whether crash detection is on for the account (null until the server has said) and for this
 * device.
 */
data class CrashDetectionStatus(
    val isEnabledForAccount: Boolean?,
    val isEnabledForDevice: Boolean,
)
