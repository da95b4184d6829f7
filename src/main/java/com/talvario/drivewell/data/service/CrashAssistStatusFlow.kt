/*
 * Presents a flow of crash detection statuses as a Boolean flow. Collecting it collects the source
 * through CrashAssistStatusMapper, which turns each status into one Boolean.
 */
package com.talvario.drivewell.data.service

import com.talvario.mobilesdk.crash.api.settings.model.CrashDetectionStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CrashAssistStatusFlow(
    private val source: Flow<CrashDetectionStatus>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(CrashAssistStatusMapper(collector))
    }
}
