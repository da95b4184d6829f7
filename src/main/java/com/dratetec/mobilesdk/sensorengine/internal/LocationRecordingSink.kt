/*
 * Encodes one location fix with the recorder's settings, passing RecordedLocationStream.Companion,
 * and writes the encoded result to the recorder sink.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.LocationFix
import app.sensor.RecordingSourceDecorator
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedLocationStream

class LocationRecordingSink(
    private val location: LocationFix,
    private val recorder: RecordingSourceDecorator,
) {

    fun run() {
        recorder.recorderSink.write(
            recorder.settings.encode(
                location,
                RecordedLocationStream.Companion,
            )
        )
    }
}
