package com.talvario.sdk.internal.crash.settings

import com.talvario.mobilesdk.crash.tminternal.settings.model.InternalCrashDetectionStatus

/**
 * Keeps the last crash detection status across restarts, so it is known before the crash module
 * reports one.
 */
internal interface CrashSettingsInitCache {
    fun loadCrashSettings(): InternalCrashDetectionStatus

    fun saveCrashSettings(crashDetectionStatus: InternalCrashDetectionStatus)
}
