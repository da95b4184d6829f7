/*
 * Field-for-field conversions between the stored local status and the internal model, used by the
 * cache on load and save. Nulls pass through unchanged, so an unknown setting stays unknown.
 */
@file:JvmName("LocalCrashDetectionStatusKt")

package com.talvario.sdk.internal.crash.settings

import com.talvario.mobilesdk.crash.tminternal.settings.model.InternalCrashDetectionStatus

internal fun LocalCrashDetectionStatus.toInternalCrashDetectionStatus(): InternalCrashDetectionStatus =
    InternalCrashDetectionStatus(
        isEnabledForAccount = isEnabledForAccount,
        isEnabledForDevice = isEnabledForDevice
    )

internal fun InternalCrashDetectionStatus.toLocalCrashDetectionStatus(): LocalCrashDetectionStatus =
    LocalCrashDetectionStatus(
        isEnabledForAccount = isEnabledForAccount,
        isEnabledForDevice = isEnabledForDevice
    )
