/*
 * Stamps each UI event with a time taken at emit, converted by TimeProvider.microsToMillis from
 * the provider's timeProvider, and sends the tuple downstream.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.UiTuple

import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps each collected [UiTuple.UiEvent] in a timestamped [UiTuple].
 */
class UiTupleMapper(
    private val downstream: FlowCollector<Any?>,
    private val provider: ScreenStateTimeFilter,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val event = value as UiTuple.UiEvent
        val tuple = UiTuple(
            TimeProvider.microsToMillis(provider.timeProvider),
            event,
        )
        downstream.emit(tuple)
    }
}
