/*
 * Emits true downstream only when the incoming string has a non-whitespace character.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.collection

import kotlinx.coroutines.flow.FlowCollector

class StringNotBlankCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // For example, null, "" and "  " give false, while " a " gives true.
        return collector.emit(value.isNullOrBlank().not())
    }
}
