/*
 * Receives Boolean values from a flow, logs each one and passes it to the crash manager's
 * setCrashAssistEnabled, making one call per emitted value.
 */
package com.talvario.drivewell.data.service

import com.talvario.sdk.CLog
import kotlinx.coroutines.flow.FlowCollector

internal class CrashAssistEnableCollector(
    private val crashManager: CrashManagerImpl,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        CLog.i(TAG, "shouldEnableCrashAssist: $value")
        crashManager.setCrashAssistEnabled(value)
    }

    private companion object {
        private const val TAG = "CrashManager"
    }
}
