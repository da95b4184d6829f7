/*
 * Turns a nullable string flow into a flow of not-blank flags, with one Boolean for each upstream
 * string.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.collection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringNotBlankFlow(
    private val upstream: Flow<String?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Duplicate flags are passed on unchanged, so downstream may see several equal values in a
        // row.
        upstream.collect((StringNotBlankCollector(
            collector
        )))
    }
}
