/*
 * Receives Boolean crash-assist states and logs each one. It writes each state to the crash
 * manager's crashAssistSettingsService, rather than calling the manager's own setter as the enable
 * collector does.
 */
package com.talvario.drivewell.data.service

import com.talvario.sdk.CLog
import kotlinx.coroutines.flow.FlowCollector

internal class CrashAssistStatusCollector(
    private val crashManager: CrashManagerImpl,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        CLog.i(TAG, "crashAssistEnabled: $value")
        crashManager.crashAssistSettingsService.setCrashAssistEnabled(value)
    }

    private companion object {
        private const val TAG = "CrashManager"
    }
}
