/*
 * Adapts a Boolean collector to accept ConfiguredState values, forwarding only each value's
 * settings enabled flag.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class BooleanMappingCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<ConfiguredState> {
    override suspend fun emit(value: ConfiguredState) {
        collector.emit(value.data.settings.enabled)
    }
}
