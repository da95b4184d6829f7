/*
 * Turns device-level crash detection on or off through the crash manager's settings manager. The
 * value is fixed when the block is built, and each invoke logs the attempt first. Any Exception
 * from enableDevice is caught and logged at error level, so the caller never sees the failure.
 */
package com.talvario.drivewell.data.service

import com.talvario.sdk.CLog
import kotlinx.coroutines.CoroutineScope

internal class SetCrashAssistEnabledBlock(
    private val isCrashEnabled: Boolean,
    private val crashManager: CrashManagerImpl,
) {
    suspend fun invoke(scope: CoroutineScope) {
        try {
            CLog.i(TAG, "Calling CrashSettingsManager enableDevice with $isCrashEnabled")
            crashManager.crashSettingsManager.enableDevice(isCrashEnabled)
        } catch (exception: Exception) {
            CLog.e(TAG, "Unable to set  CrashSettingsManager enableDevice to $isCrashEnabled due to ", exception)
        }
    }

    private companion object {
        private const val TAG = "CrashManager"
    }
}
