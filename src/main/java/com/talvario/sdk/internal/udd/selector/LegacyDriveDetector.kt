/*
 * Wraps the legacy drive detection triggers so that enable and disable can be called repeatedly. A
 * mutex serialises the calls, and a flag records whether the triggers are on, so a repeated enable
 * or disable only logs and returns.
 */
package com.talvario.sdk.internal.udd.selector

import com.talvario.mobilesdk.core.tminternal.logging.LogIt
import com.talvario.sdk.internal.udd.dd.DwDriveDetectionTriggers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * A [SelectedDriveDetector] that uses the legacy drive detection triggers when enabled.
 */
internal class LegacyDriveDetector(
    private val dwLegacyTriggers: DwDriveDetectionTriggers
) : SelectedDriveDetector {
    private val mutex = Mutex()
    /**
     * Read and written only while the mutex is held. It is set after the triggers' enable call
     * returns, so if that call throws it stays false and a later enable tries again.
     */
    private var enabled = false

    override suspend fun enable() = mutex.withLock {
        if (enabled) {
            LogIt.i(TAG, "Skipping enable, already running")

            return@withLock
        }

        LogIt.i(TAG, "Enabling legacy detection")

        dwLegacyTriggers.enable()

        enabled = true
    }

    override suspend fun disable() = mutex.withLock {
        if (!enabled) {
            LogIt.i(TAG, "Skipping disable, not currently running")

            return@withLock
        }

        LogIt.i(TAG, "Disabling legacy detection")

        // Finish disabling the triggers even if the caller is cancelled
        withContext(NonCancellable) {
            dwLegacyTriggers.disable()
        }

        enabled = false
    }

    private companion object {
        private const val TAG = "LegacyDriveDetector"
    }
}
