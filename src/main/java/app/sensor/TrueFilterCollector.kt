/*
 * Forwards only true values to the wrapped collector and silently drops every false emission.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class TrueFilterCollector(private val upstream: FlowCollector<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            upstream.emit(value)
        }
    }
}
