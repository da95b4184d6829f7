/*
 * Passes recorded location events downstream only when their stream id equals
 * RecordedLocationStream.C, and drops all other events.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedLocationData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedLocationStream
import kotlinx.coroutines.flow.FlowCollector

class RecordedLocationFilter(
    val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A value that isn't RecordedLocationData throws ClassCastException here rather than being
        // skipped.
        val event = value as RecordedLocationData
        if (event.streamId == RecordedLocationStream.C) {
            downstream.emit(event)
        }
    }
}
