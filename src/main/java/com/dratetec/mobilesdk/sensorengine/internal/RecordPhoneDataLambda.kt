/*
 * Wraps a battery level in RecordedPhoneData and records it through the source's recorder sink.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.RecorderFlowSource
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedPhoneData

class RecordPhoneDataLambda(private val sink: RecorderFlowSource) {
    suspend operator fun invoke(batteryLevel: Int) {
        sink.recorderSink.record(RecordedPhoneData(batteryLevel))
    }
}
