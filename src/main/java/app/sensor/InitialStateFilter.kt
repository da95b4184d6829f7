/*
 * Passes each ConfiguredState on to upstream unless its transition reason is exactly "Initial
 * State", which is dropped silently.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

internal class InitialStateFilter(
    private val upstream: FlowCollector<ConfiguredState>,
) : FlowCollector<ConfiguredState> {

    override suspend fun emit(value: ConfiguredState) {
        if (value.stateConfigParams.stateTransition.transitionReason != "Initial State") {
            upstream.emit(value)
        }
    }
}
