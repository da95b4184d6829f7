package app.sensor

import kotlinx.coroutines.flow.FlowCollector

/**
 * A FlowCollector that, for each received state, forwards the latest value of [filter]
 * to the downstream collector. Nothing is emitted while that value is null.
 */
internal class FilteredFlowCollector(
    private val downstream: FlowCollector<Any>,
    private val filter: HeartbeatTrigger2
) : FlowCollector<ConfiguredState> {
    /**
     * The received state itself is ignored; only the current value of filter decides whether
     * anything is emitted.
     */
    override suspend fun emit(value: ConfiguredState) {
        val validated = filter.latestValue()
        if (validated != null) {
            downstream.emit(validated)
        }
    }
}
