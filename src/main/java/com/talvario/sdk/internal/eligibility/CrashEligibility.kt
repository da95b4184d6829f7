package com.talvario.sdk.internal.eligibility

import com.talvario.mobilesdk.crash.tminternal.settings.model.InternalCrashDetectionStatus

/**
 * Pure function: tests a crash config.
 * An unknown account status does not block eligibility; the device must be explicitly enabled.
 */
internal fun InternalCrashDetectionStatus.isEligible(): Boolean {
    // Examples: account null and device true gives true; account true and device null gives false.
    val isAccountEligible = isEnabledForAccount != false
    val isDeviceEligible = isEnabledForDevice == true

    return isAccountEligible && isDeviceEligible
}
