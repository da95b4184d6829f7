/*
 * Records a phone data id by wrapping it in RecordedPhoneData and passing it to the recorder's
 * sink through recordString.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.RecorderFlowSource
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedPhoneData

internal class RecordPhoneDataAction(
    private val recorder: RecorderFlowSource,
) {
    suspend fun run(phoneDataId: Int) {
        recorder.recorderSink.recordString(
            RecordedPhoneData(phoneDataId),
        )
    }
}
