/*
 * Exposes the config flow as a flow of maximum phone number lengths: each collect call collects
 * upstream, wrapping the caller's collector in MaxPhoneNumberLengthCollector.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.collection

import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MaxPhoneNumberLengthFlow(
    private val upstream: Flow<CrashAssistConfig>
) : Flow<Int?> {

    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect(MaxPhoneNumberLengthCollector(collector))
    }

}
