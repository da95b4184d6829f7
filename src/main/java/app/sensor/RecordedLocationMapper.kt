/*
 * Converts each recorded location into a FeLocation through the repository's event source. It
 * emits exactly one result downstream for each input.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedLocationData
import kotlinx.coroutines.flow.FlowCollector

class RecordedLocationMapper(
    private val upstream: FlowCollector<FeLocation>,
    private val locationMapper: EventStreamRepository
): FlowCollector<RecordedLocationData> {
    override suspend fun emit(value: RecordedLocationData) {
        val location = locationMapper.eventSource.toLocationFix(locationData = value)
        upstream.emit(location)
    }
}
