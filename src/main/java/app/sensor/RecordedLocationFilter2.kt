/*
 * Passes on recorded locations that come from stream B or carry no stream id, and drops all
 * others.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedLocationData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedLocationStream
import kotlinx.coroutines.flow.FlowCollector

class RecordedLocationFilter2(
    private val upstream: FlowCollector<RecordedLocationData>
): FlowCollector<RecordedLocationData> {
    override suspend fun emit(value: RecordedLocationData) {
        // A null streamId is treated like B, so untagged recordings still get through.
        if (value.streamId == RecordedLocationStream.B || value.streamId == null) {
            upstream.emit(value)
        }
    }
}
