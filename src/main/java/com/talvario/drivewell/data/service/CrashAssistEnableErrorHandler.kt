/*
 * Logs a failure from the crash-assist enable flow at error level, with its cause. The error ends
 * here and is not rethrown.
 */
package com.talvario.drivewell.data.service

import com.talvario.sdk.CLog
import kotlinx.coroutines.flow.FlowCollector

internal class CrashAssistEnableErrorHandler {
    suspend fun invoke(collector: FlowCollector<*>, cause: Throwable) {
        CLog.e(TAG, "shouldEnableCrashAssist: ", cause)
    }

    private companion object {
        private const val TAG = "CrashManager"
    }
}
