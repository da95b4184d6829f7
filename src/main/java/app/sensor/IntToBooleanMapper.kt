/*
 * Turns each integer into a LocationRequestState, true only for values above zero.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class IntToBooleanMapper(
    private val downstream: FlowCollector<LocationRequestState>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        downstream.emit(LocationRequestState(value > 0))
    }
}
