/*
 * Wraps each telephone event in a TelephoneTuple stamped with the source's filter-engine time in
 * milliseconds, then forwards it downstream.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.TelephoneTuple
import kotlinx.coroutines.flow.FlowCollector

internal class TelephoneTupleMapper(
  private val downstream: FlowCollector<Any?>,
  private val dataSource: HeartbeatTriggerFlow,
) : FlowCollector<Any?> {

  override suspend fun emit(value: Any?) {
    // Values that are not a TelephoneEvent throw ClassCastException here.
    val track = value as TelephoneTuple.TelephoneEvent

    downstream.emit(
      TelephoneTuple(
        filterEngineEventTimestampEpochMillis =
          dataSource.filterEngineTimeProvider.microsToMillis(),
        event = track,
      )
    )
  }
}
