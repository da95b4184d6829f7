package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.CollectorState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update

/**
 * takes all the information given to us about our sensor collectors and stores it in a map.
 *
 * @property stateFlow this is our read writeable stateflow
 */
internal class StateRegistry : SensorControlChannel {
  /**
   * Starts empty; each collector holds at most one entry.
   */
  private val stateFlow = MutableStateFlow<Map<BaseComponent, CollectorState>>(emptyMap())

  /**
   * Observers get a read-only view. As a state flow it replays the current map and skips emitting
   * a map equal to the previous one.
   */
  private val readOnlyStateFlow: SharedFlow<Map<BaseComponent, CollectorState>> = stateFlow.asSharedFlow()

  /**
   * update the stateflow with a new state
   */
  override fun process(collector: BaseComponent, collectorState: CollectorState) {
    // update retries atomically, so concurrent calls don't lose entries. A repeated collector
    // replaces its earlier state.
    stateFlow.update { it + (collector to collectorState) }
  }

  /**
   * exposes the collector states for observers
   *
   * @return a read-only view of the state flow
   */
  override fun observeEvents(): Flow<Map<BaseComponent, CollectorState>> = readOnlyStateFlow

  /**
   * clears the state flow of all entries
   */
  override fun reset() {
    // Emits an empty map unless the map is already empty.
    stateFlow.update { emptyMap() }
  }
}
