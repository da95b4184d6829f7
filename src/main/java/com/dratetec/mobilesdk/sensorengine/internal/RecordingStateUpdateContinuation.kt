/*
 * A suspend action that asks the recording delegate to update its recording state, passing null.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.RecordingManagerDelegate

class RecordingStateUpdateContinuation(
    private val provider: RecordingManagerDelegate
) : suspend () -> Unit {
    override suspend fun invoke() {
        provider.updateRecordingState(null)
    }
}
