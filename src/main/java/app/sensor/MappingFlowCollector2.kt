/*
 * Maps each StateEvent through the controller's stateConfigurator and passes the result straight
 * to upstream.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

internal class MappingFlowCollector2(
  private val upstream: FlowCollector<StateUpdate>,
  private val mapper: TripRecordingController,
) : FlowCollector<StateEvent> {
  override suspend fun emit(value: StateEvent) {
    upstream.emit(mapper.stateConfigurator.configure(value))
  }
}
