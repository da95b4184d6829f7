/*
 * Passes a ConfiguredState on only when its transition reason is not exactly "Initial State".
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

internal class InitialDrivingStateFilter(val upstream: DrivingStateFlow) : FlowCollector<ConfiguredState> {
  override suspend fun emit(value: ConfiguredState) {
    if (value.stateConfigParams.stateTransition.transitionReason != "Initial State") upstream.emit(value)
  }
}
