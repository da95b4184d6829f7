/*
 * Collects Unit signals from a flow. Each emission is logged and triggers the crash manager's
 * refreshAssistEnabled, so the value itself carries no data.
 */
package com.talvario.drivewell.data.service

import com.talvario.sdk.CLog
import kotlinx.coroutines.flow.FlowCollector

internal class CrashAssistRefreshCollector(
    private val crashManager: CrashManagerImpl,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        CLog.i(TAG, "shouldRefreshAssistEnabled: $value")
        crashManager.refreshAssistEnabled()
    }

    private companion object {
        private const val TAG = "CrashManager"
    }
}
