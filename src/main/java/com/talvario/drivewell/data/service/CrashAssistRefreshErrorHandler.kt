/*
 * Logs a failure from the assist refresh flow at error level, with its cause. The throwable ends
 * here and is not rethrown.
 */
package com.talvario.drivewell.data.service

import com.talvario.sdk.CLog
import kotlinx.coroutines.flow.FlowCollector

internal class CrashAssistRefreshErrorHandler {
    suspend fun invoke(collector: FlowCollector<*>, cause: Throwable) {
        CLog.e(TAG, "shouldRefreshAssistEnabled: ", cause)
    }

    private companion object {
        private const val TAG = "CrashManager"
    }
}
