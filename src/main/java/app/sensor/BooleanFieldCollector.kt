/*
 * Adapts a ConfiguredState collector onto a Boolean one by emitting each state's isDriving flag.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

internal class BooleanFieldCollector(val upstream: FlowCollector<Boolean>) : FlowCollector<ConfiguredState> {
  override suspend fun emit(value: ConfiguredState) {
    upstream.emit(value.isDriving)
  }
}
