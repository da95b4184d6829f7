/*
 * Wraps an Int flow so that its collectors receive only values greater than zero.
 */
package com.talvario.drivewell.ui.details

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PositiveCountFilterFlow(
    private val upstream: Flow<Int>,
) : Flow<Int> by upstream {

    override suspend fun collect(
        collector: FlowCollector<Int>,
    ) = upstream.collect(PositiveCountFilterCollector(collector))
}
