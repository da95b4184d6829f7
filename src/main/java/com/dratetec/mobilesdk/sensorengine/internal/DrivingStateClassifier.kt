/*
 * Maps each incoming BaseData sample to an optional StateTransition by checking its concrete type
 * and logging a debug line for each matched case. Low battery returns null. Automotive activity
 * recognition and significant motion both yield a NOLO_MOVING transition with NO_CHANGE. An
 * Android Auto connection yields NOLO_DRIVING with START_DRIVE. Any other data falls through to
 * null, including a Battery at or above the threshold. Every log line is tagged with
 * StillStateFactory's simple name rather than this class's name.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DrivingState
import app.sensor.SharedLogger
import app.sensor.StateTransition
import app.sensor.StillStateFactory
import app.sensor.isAutomotive
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AndroidAutoConnectedEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.Battery
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SignificantMotionData

@Suppress("Wrapping")
private class DrivingStateClassifier(private val receiver: StillStateFactory) :
    Function1<BaseData, StateTransition?> {
    override fun invoke(data: BaseData): StateTransition? {
        // Shared by the activity and significant-motion branches; the Android Auto branch names
        // its own state.
        val drivingState = DrivingState.NOLO_MOVING

        when {
            // The level is compared as a fraction. For example, 0.10 logs and returns null here,
            // while exactly 0.15 is not below the threshold and ends at the final null.
            data is Battery && data.batteryLevel() < 0.15f -> {
                SharedLogger.delegate.d(
                    StillStateFactory::class.java.simpleName, "Battery is low.",
                    mapOf("data" to data.toString()), null
                )
                return null
            }

            // An ActivityRecognitionData that isAutomotive rejects matches no branch and ends at
            // the final null.
            data is ActivityRecognitionData && isAutomotive(data) -> {
                SharedLogger.delegate.d(
                    StillStateFactory::class.java.simpleName,
                    "Medium confidence driving activity received.", emptyMap(), null
                )
                return StateTransition(drivingState, "Driving with Medium Confidence", TransitionAction.NO_CHANGE)
            }

            data is AndroidAutoConnectedEvent -> {
                SharedLogger.delegate.d(
                    StillStateFactory::class.java.simpleName,
                    "Android auto connected.", emptyMap(), null
                )
                return StateTransition(
                    DrivingState.NOLO_DRIVING, "Android Auto Connected",
                    TransitionAction.START_DRIVE
                )
            }

            data is SignificantMotionData -> {
                SharedLogger.delegate.d(
                    StillStateFactory::class.java.simpleName, "Significant motion detected",
                    emptyMap(), null
                )
                return StateTransition(drivingState, "Significant Motion Detected", TransitionAction.NO_CHANGE)
            }
        }

        return null
    }
}
