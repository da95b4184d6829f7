/*
 * Maps each crash-assist config from upstream to the Boolean from isEscalationFlowEnabled, one
 * result per config in order; every collect call collects upstream anew.
 */
package com.talvario.drivewell.ui.details

import com.talvario.drivewell.data.model.isEscalationFlowEnabled
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CrashConfirmationViewModelSpecialInlinedMap1(private val upstream: Flow<CrashAssistConfig>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { config ->
            collector.emit(isEscalationFlowEnabled(config))
        }
    }
}
