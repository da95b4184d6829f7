/*
 * Models the telematics manager's three states, each with a fixed recording level: Idle and
 * Running use LOW and Recording uses HIGH. asCallSite renders the state and its payload as text.
 */
package com.talvario.sdk

import com.talvario.sdk.types.DriveStartStopMethod
import com.talvario.sdk.types.RecordingLevel

sealed class TelematicsManagerState(val recordingLevel: RecordingLevel) {
    data class Idle(val startStopMethod: DriveStartStopMethod? = null) : TelematicsManagerState(RecordingLevel.LOW)
    data class Running(val belief: DetectorBelief) : TelematicsManagerState(RecordingLevel.LOW)
    data class Recording(val startStopMethod: DriveStartStopMethod) : TelematicsManagerState(RecordingLevel.HIGH)

    fun asCallSite(): String {
        return when (this) {
            is Idle ->  "Idle(" + startStopMethod + ")"
            is Running ->  "Running(" + belief + ")"
            is Recording ->  "Recording(" + startStopMethod + ")"
        }
    }
}
