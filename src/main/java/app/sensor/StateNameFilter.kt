package app.sensor

import kotlinx.coroutines.flow.FlowCollector

/**
 * Extracts the state name from each [ImpactResponse] before
 * forwarding to the downstream [FlowCollector].
 */
internal class StateNameFilter(
    private val downstream: FlowCollector<String>
) : FlowCollector<ImpactResponse> {
    /**
     * Only the name is forwarded. Consecutive states with the same name are each emitted, not
     * deduplicated.
     */
    override suspend fun emit(value: ImpactResponse) {
        downstream.emit(value.stateName)
    }
}
