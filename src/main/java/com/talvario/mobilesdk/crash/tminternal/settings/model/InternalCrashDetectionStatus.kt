package com.talvario.mobilesdk.crash.tminternal.settings.model

/**
 * The crash detection settings that should be applied to the system.
 *
 * @property isEnabledForAccount When `true`, enables crash detection/alerting for all devices
 *   associated with the account.
 * @property isEnabledForDevice When `true`, enables crash detection/alerting for the associated
 *   device.
 */
internal data class InternalCrashDetectionStatus(

    /**
     * When `true`, enables crash detection/alerting for all devices associated with the
     * account.
     */
    val isEnabledForAccount: Boolean?,

    /**
     * When `true`, enables crash detection/alerting for the associated device.
     */
    val isEnabledForDevice: Boolean?
)
