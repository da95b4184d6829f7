/*
 * Turns one sensor-engine event into an optional state transition. Activity recognition data that
 * passes the automotive check and an Android Auto connection both yield NOLO_DRIVING with
 * START_DRIVE. A state timeout yields NOLO_STILL with NO_CHANGE, and every other event yields
 * null. Each branch that builds a transition first writes a debug log line tagged with the factory
 * class name. The mapper keeps no state between calls, so events can be mapped in any order.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ActivityPredicates
import app.sensor.DrivingState2
import app.sensor.NoloMovingStateFactory
import app.sensor.SharedLogger
import app.sensor.StateTransition

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AndroidAutoConnectedEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateTimeoutData

class DrivingEventMapper(private val factory: NoloMovingStateFactory) {

    /**
     * A null result means either an unhandled event type or activity data the check rejected, and
     * the result does not tell these two cases apart.
     */
    operator fun invoke(data: BaseData): StateTransition? {
        val drivingState = DrivingState2.NOLO_DRIVING
        return when (data) {
            is ActivityRecognitionData -> {
                // When this check fails, the branch returns null without logging.
                if (ActivityPredicates.isAutomotive(data)) {
                    SharedLogger.debug(
                        NoloMovingStateFactory::class.java.simpleName,
                        "Medium confidence activity received.",
                        emptyMap(),
                        null
                    )
                    StateTransition(
                        stateName = drivingState,
                        transitionReason = "Driving with Medium Confidence",
                        action = TransitionAction.START_DRIVE
                    )
                } else null
            }
            is AndroidAutoConnectedEvent -> {
                SharedLogger.debug(
                    NoloMovingStateFactory::class.java.simpleName,
                    "Android auto connected.",
                    emptyMap(),
                    null
                )
                // The connection alone starts a drive, with no confidence check.
                StateTransition(
                    stateName = drivingState,
                    transitionReason = "Android Auto Connected",
                    action = TransitionAction.START_DRIVE
                )
            }
            is StateTimeoutData -> {
                SharedLogger.debug(
                    NoloMovingStateFactory::class.java.simpleName,
                    "State timeout.",
                    emptyMap(),
                    null
                )
                StateTransition(
                    stateName = DrivingState2.NOLO_STILL,
                    transitionReason = "Timeout",
                    action = TransitionAction.NO_CHANGE
                )
            }
            else -> null
        }
    }
}
