/*
 * Adapts a Boolean? collector by forwarding each ConfiguredState as its payload.state.enabled
 * value.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class FlowMapCollector(
    val upstream: FlowCollector<Boolean?>
) : FlowCollector<ConfiguredState> {
    override suspend fun emit(value: ConfiguredState) {
        upstream.emit(value.payload.state.enabled)
    }
}
