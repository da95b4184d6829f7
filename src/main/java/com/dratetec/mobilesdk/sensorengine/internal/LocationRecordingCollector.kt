/*
 * Records each location fix by encoding it with the recorder's settings, tagged with the recorded
 * location stream type, and writing the encoded result to the recorder sink.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.LocationFix
import app.sensor.RecordingSourceDecorator
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedLocationStream

class LocationRecordingCollector(private val recorder: RecordingSourceDecorator) {
    suspend fun emit(sample: LocationFix) {
        recorder.recorderSink.write(
            recorder.settings.encode(sample, RecordedLocationStream.TYPE)
        )
    }
}
