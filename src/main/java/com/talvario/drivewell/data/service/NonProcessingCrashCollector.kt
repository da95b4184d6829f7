/*
 * Filters each emitted list of crashes, dropping those whose escalation state is PROCESSING. It
 * logs the full list first and then forwards the rest downstream.
 */
package com.talvario.drivewell.data.service

import com.talvario.mobilesdk.crash.api.crashmanagement.model.Crash
import com.talvario.mobilesdk.crash.api.crashmanagement.model.EscalationState
import com.talvario.sdk.CLog
import kotlinx.coroutines.flow.FlowCollector

class NonProcessingCrashCollector(
    private val downstream: FlowCollector<List<Crash>>,
) : FlowCollector<List<Crash>> {
    override suspend fun emit(value: List<Crash>) {
        CLog.i(TAG, "crashes: $value")
        // Order is kept. For example, states [PROCESSING, other] forward a one-item list, and an
        // empty or all-PROCESSING input forwards an empty list.
        downstream.emit(value.filter { it.escalationState != EscalationState.PROCESSING })
    }

    private companion object {
        private const val TAG = "CrashManager"
    }
}
