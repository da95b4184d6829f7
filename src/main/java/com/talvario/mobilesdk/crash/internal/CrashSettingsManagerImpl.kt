/*
 * Adapts the repository's crash-detection status into two views. The internal flow passes the
 * status through unchanged, null device flag included. The public flow maps each status to
 * `CrashDetectionStatus` and fills a missing device flag with a default. Enabling the device and
 * refreshing go straight to the repository.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.settings.CrashSettingsManager
import com.talvario.mobilesdk.crash.api.settings.model.CrashDetectionStatus
import com.talvario.mobilesdk.crash.tminternal.settings.InternalCrashSettings
import com.talvario.mobilesdk.crash.tminternal.settings.model.InternalCrashDetectionStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class CrashSettingsManagerImpl(private val repository: CrashSettingsRepository) :
    CrashSettingsManager, InternalCrashSettings {

    override fun getCrashDetectionStatus(): Flow<CrashDetectionStatus> =
        repository.crashDetectionStatus.map { toCrashDetectionStatus(it) }

    /**
     * This is the only view here that still shows a null device flag, which the public flow
     * replaces.
     */
    override val internalCrashDetectionStatus: Flow<InternalCrashDetectionStatus>
        get() = repository.crashDetectionStatus

    override suspend fun enableDevice(enabled: Boolean) {
        repository.enableDevice(enabled)
    }

    override suspend fun refresh() {
        repository.refresh()
    }

    /**
     * Example: a status with account flag false and device flag null maps to account false and
     * device true. A stored device value of false stays false.
     */
    private fun toCrashDetectionStatus(status: InternalCrashDetectionStatus): CrashDetectionStatus {
        return CrashDetectionStatus(
            isEnabledForAccount = status.isEnabledForAccount,
            isEnabledForDevice = status.isEnabledForDevice ?: DEFAULT_ENABLED,
        )
    }

    private companion object {
        const val DEFAULT_ENABLED = true
    }
}
