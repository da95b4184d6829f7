/*
 * Wraps a crash-list flow so that collecting it passes every list through
 * NonProcessingCrashCollector. Downstream then receives only crashes that are not in the
 * PROCESSING state.
 */
package com.talvario.drivewell.data.service

import com.talvario.mobilesdk.crash.api.crashmanagement.model.Crash
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonProcessingCrashFlow(
    private val source: Flow<List<Crash>>,
) : Flow<List<Crash>> {
    override suspend fun collect(collector: FlowCollector<List<Crash>>) {
        source.collect(NonProcessingCrashCollector(collector))
    }
}
