/*
 * Logs a failure from the crash-assist status flow at error level, with its cause, and does not
 * rethrow it.
 */
package com.talvario.drivewell.data.service

import com.talvario.sdk.CLog
import kotlinx.coroutines.flow.FlowCollector

internal class CrashAssistStatusErrorHandler {
    suspend fun invoke(collector: FlowCollector<*>, cause: Throwable) {
        CLog.e(TAG, "crashAssistEnabled: ", cause)
    }

    private companion object {
        private const val TAG = "CrashManager"
    }
}
