/*
 * Maps each crash detection status to a single Boolean and forwards it downstream, logging the raw
 * status first.
 */
package com.talvario.drivewell.data.service

import com.talvario.mobilesdk.crash.api.settings.model.CrashDetectionStatus
import com.talvario.sdk.CLog
import kotlinx.coroutines.flow.FlowCollector

class CrashAssistStatusMapper(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<CrashDetectionStatus> {
    override suspend fun emit(value: CrashDetectionStatus) {
        CLog.i(TAG, "crashAssistEnabled: $value")
        // This is true only when the device flag is true and the account flag equals true. For
        // example, device true with account false gives false, and any account value other than
        // true gives false.
        downstream.emit(value.isEnabledForDevice && value.isEnabledForAccount == true)
    }

    private companion object {
        private const val TAG = "CrashManager"
    }
}
