/*
 * Every observe method reads the same shared flow, so all views receive the same events and differ
 * only in the transform codes they pass.
 */
package app.sensor

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Shares events through a [MutableSharedFlow] and exposes transformed views of it.
 */
class EventStreamRepository(val eventSource: RecordedLocationMapper4) : SensorDataRepository {
  /**
   * No replay and one extra buffer slot: subscribers miss events emitted before they subscribe,
   * and with SUSPEND an emitter waits while the slot is full.
   */
  val sharedEvents = MutableSharedFlow<Any?>(0, 1, BufferOverflow.SUSPEND)

  override fun observeByQuery(config: LocationUpdatesConfiguration): Flow<Any?> {
    return OwnedFlowTransform(FlowTransform(sharedEvents, 22), this, 20)
  }

    override fun observeRange(config: LocationUpdatesConfiguration): Flow<Any?> {
      return OwnedFlowTransform(FlowTransform(sharedEvents, 0), this, 0)
    }

  override fun observeAll(): Flow<Any?> {
    return OwnedFlowTransform(sharedEvents, this, 17)
  }
}
