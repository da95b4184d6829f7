/*
 * Wraps a collector and passes on only counts above zero.
 */
package com.talvario.drivewell.ui.details

import kotlinx.coroutines.flow.FlowCollector

class PositiveCountFilterCollector(
    private val downstream: FlowCollector<Int>,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Zero and negative values are dropped; for example, 0 and -2 never reach downstream.
        if (value > 0) {
            downstream.emit(value)
        }
    }
}
