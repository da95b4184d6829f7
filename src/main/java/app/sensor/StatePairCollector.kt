/*
 * Pairs each StateChange with the mode fixed at construction and emits the pair downstream, so
 * every pair carries that same mode.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class StatePairCollector(
    private val downstream: FlowCollector<Pair<StateChange, ConfiguredMode>>,
    private val mode: ConfiguredMode
) : FlowCollector<StateChange> {
    override suspend fun emit(value: StateChange) {
        val pair = Pair(value, mode)
        downstream.emit(pair)
    }

}
