/*
 * Follows the recording manager's DrivingState observations and drops consecutive entries whose
 * extracted field is unchanged. The rest pass through both filters into the session's mutable
 * state.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DrivingStateFlow
import app.sensor.InitialDrivingStateFilter
import app.sensor.RecordingSession
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChangedBy

/** Collects distinct DrivingState values into the session's state handler. */
class SessionDrivingStateCollector(
    private val manager: RecordingSession,
) {
    suspend operator fun invoke() {
        // The innermost collector writes each value that gets through straight into mutableState.
        manager.recordingManager.observeState("DrivingState")
            .distinctUntilChangedBy(ExtractEntryFieldLambda)
            .collect(InitialDrivingStateFilter(DrivingStateFlow(
                FlowCollector { manager.mutableState.value = it },
                manager,
            )))
    }
}
