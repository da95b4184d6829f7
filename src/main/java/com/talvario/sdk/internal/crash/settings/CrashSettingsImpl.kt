/*
 * Keeps the current crash detection status in a state flow so callers can read it synchronously.
 * The flow is seeded from the init cache the first time it is accessed.
 */
package com.talvario.sdk.internal.crash.settings

import com.talvario.mobilesdk.crash.tminternal.settings.InternalCrashSettings
import com.talvario.mobilesdk.crash.tminternal.settings.model.InternalCrashDetectionStatus
import com.talvario.sdk.internal.eligibility.isEligible
import kotlinx.coroutines.flow.MutableStateFlow

internal class CrashSettingsImpl(
    private val crashSettings: InternalCrashSettings,
    private val crashSettingsInitCache: CrashSettingsInitCache
) : CrashSettings {

    private val mutableCrashDetectionStatusFlow by lazy {
        MutableStateFlow(crashSettingsInitCache.loadCrashSettings())
    }

    override fun getCrashDetectionStatus(): InternalCrashDetectionStatus =
        mutableCrashDetectionStatusFlow.value

    override fun isEligible(): Boolean =
        mutableCrashDetectionStatusFlow.value.isEligible()

    /**
     * Suspends for as long as the upstream flow stays open. Each emitted status replaces the
     * in-memory value before it is persisted, so the next process start is seeded with it.
     */
    override suspend fun run() {
        crashSettings.internalCrashDetectionStatus.collect {
            mutableCrashDetectionStatusFlow.value = it
            crashSettingsInitCache.saveCrashSettings(crashDetectionStatus = it)
        }
    }
}
