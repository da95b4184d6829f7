/*
 * Maps each recorded event with the recorder's config, then records the mapped value in the
 * recorder's sink.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.GeofenceRecorder
import sensor.RecordedEvent

internal class EmitMappedLambda(
    private val processor: GeofenceRecorder,
) {
    suspend fun emit(event: RecordedEvent) {
        val mapped = processor.config.map(event)
        processor.recorderSink.record(mapped)
    }
}
