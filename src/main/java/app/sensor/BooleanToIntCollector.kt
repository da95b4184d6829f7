/*
 * Casts each upstream item to EnabledProvider and emits 1 when isEnabled() is true, otherwise 0.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

internal class BooleanToIntCollector<T>(
    private val upstream: FlowCollector<Int>,
    transform: DisplayStateFlowSource
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val isSafe = (value as EnabledProvider).isEnabled() == true
        val code = if (isSafe) 1 else 0
        upstream.emit(code)
    }

}
