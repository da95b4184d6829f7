/*
 * Forwards ConfiguredState values downstream unless their transition reason equals "Initial
 * State".
 */
package app.sensor

/** Forwards non-initial state changes only. */
internal class StateChangeFilter(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<Any?>
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val state = value as ConfiguredState
        // The match is exact and case-sensitive, so other spellings pass through.
        if (!state.stateConfigParams.stateTransition.transitionReason.equals("Initial State")) {
            downstream.emit(value)
        }
    }
}
