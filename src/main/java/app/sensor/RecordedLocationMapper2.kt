/*
 * Converts each collected RecordedLocationData into a location fix with the codec's locationMapper
 * and emits the fix to upstream.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedLocationData

import kotlinx.coroutines.flow.FlowCollector

class RecordedLocationMapper2(
    private val upstream: FlowCollector<Any?>,
    private val converter: RecordedLocationCodec,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value of any other type throws ClassCastException here and fails the collection.
        val recordedData2 = value as RecordedLocationData
        val locationMapper = converter.locationMapper
        val locationFix = locationMapper.convert(recordedData2)
        upstream.emit(locationFix)
    }
}
