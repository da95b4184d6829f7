/*
 * Maps each incoming sensor record to an optional state transition toward
 * DrivingState.UBI_COOLDOWN, returning null when the record should not cause one. An on-foot
 * activity, an accurate slow location fix and a state timeout each yield a transition with its own
 * reason text and TransitionAction.NO_CHANGE. Every other record yields null. Each matching case
 * writes a debug log line before returning.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import core.DrivingState
import app.sensor.SharedLogger
import app.sensor.StateTransition
import core.ThresholdHandler
import core.isWalkingOrRunning

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateTimeoutData

class ActivityFilterFunction(private val receiver: ThresholdHandler
) : Function1<BaseData, StateTransition?> {

    override fun invoke(data: BaseData): StateTransition? {
        // Every transition built here targets this same state, and only the reason string differs
        // between cases.
        val state = DrivingState.UBI_COOLDOWN
        return when {
            data is ActivityRecognitionData -> {
                // Activity records that are not walking or running produce null.
                if (isWalkingOrRunning(data)) {
                    val message = "On foot activity received."
                    SharedLogger.logger.d(ThresholdHandler::class.java.simpleName, message, emptyMap(), null)
                    StateTransition(state, "On Foot", TransitionAction.NO_CHANGE)
                } else {
                    null
                }
            }

            data is LocationData -> {
                val locationData = data
                // Both checks must pass. Accuracy 20 with speed 3.0 gives a transition, while
                // accuracy 60, a speed of 4.02336 or more, or a negative speed gives null.
                if (locationData.horizontalAccuracy <= 50.0F &&
                    locationData.speed < 4.02336F && locationData.speed >= 0.0
                ) {
                    val accurateSlowSpeedMessage = "Accurate slow speed location received."
                    SharedLogger.logger.d(ThresholdHandler::class.java.simpleName, accurateSlowSpeedMessage, emptyMap(), null)
                    StateTransition(state, "Driving Speed Below Threshold", TransitionAction.NO_CHANGE)
                } else {
                    null
                }
            }

            // A timeout needs no further test and always produces a transition.
            data is StateTimeoutData -> {
                val message = "State timeout received."
                SharedLogger.logger.d(ThresholdHandler::class.java.simpleName, message, emptyMap(), null)
                StateTransition(state, "Timeout", TransitionAction.NO_CHANGE)
            }

            else -> null
        }
    }
}
