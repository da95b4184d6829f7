/*
 * Collects the recording state manager's observeStates flow into a RecordingStateHandler built
 * from the given scope and source, suspending until collection ends.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.RecordingController2
import app.sensor.RecordingStateHandler
import kotlinx.coroutines.CoroutineScope

class CollectFlow(val source: RecordingController2) {
    suspend operator fun invoke(scope: CoroutineScope) {
        source.recordingStateManager.observeStates().collect(RecordingStateHandler(scope, source))
    }
}
