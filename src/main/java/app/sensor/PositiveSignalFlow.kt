/*
 * Emits true for numbers whose Int value is positive. For example, 0.9 truncates to 0 and gives
 * false.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class PositiveSignalFlow(
    val flowCollector: FlowCollector<Boolean>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        flowCollector.emit((value as Number).toInt() > 0)
    }
}
