package app.sensor

import kotlinx.coroutines.flow.FlowCollector

/**
 * Extracts the Set from a Pair and emits it downstream
 */
class PairSetFilter(private val downstream: SwitchingFlowCollector) : FlowCollector<Any?> {

    /**
     * The value must be a Pair whose second element is a Set, or the cast throws. The first
     * element is discarded.
     */
    override suspend fun emit(value: Any?) {
            downstream.emit((value as Pair<*, *>).second as Set<*>)
    }

}
