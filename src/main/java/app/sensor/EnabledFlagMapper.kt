/*
 * Passes on each upstream value's isDriving flag, casting the value to ConfiguredState first.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class EnabledFlagMapper(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val state = value as ConfiguredState
        downstream.emit(state.isDriving)
    }
}
