package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DrivingState2
import app.OrientationHandler
import app.sensor.SharedLogger
import app.sensor.StateTransition
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateTimeoutData
import kotlin.jvm.functions.Function1

/**
 * This class implements the (BaseData) -> StateTransition? lambda.
 */
class DrivingDetectionMapper(private val receiver: OrientationHandler) : Function1<BaseData, StateTransition?> {
    companion object {
        private const val ACTIVITY_THRESHOLD_CONFIDENCE = 85
        private const val HORIZONTAL_ACCURACY_THRESHOLD = 50.0f
        // 9 mph in m/s
        private const val MIN_SPEED_MPS = 4.02336f
    }

    /**
     * Moves to the UBI_DRIVING state if a high confidence predicted activity is set to driving.
     * Moves to the UBI_DRIVING state if horizontal accuracy is at most 50 meters
     * and speed is at least 4.02336 meters per second (9 mph).
     * Moves to the UBI_REQUESTING state on a state timeout.
     *
     * @return The state transition to apply, or null if there is none
     */
    override fun invoke(baseData: BaseData): StateTransition? {
        // Only ActivityRecognitionData, LocationData and StateTimeoutData can yield a transition.
        // Any other BaseData maps to null.
        val stateTransition = when (baseData) {
            is ActivityRecognitionData -> {
                // Only the first prediction is checked, and an empty list gives false. The
                // constant on the left means a null type never matches. Confidence 85 passes and
                // 84 does not.
                val highConfidenceDriving =
                    baseData.predictions.firstOrNull()?.let {
                        "AUTOMOTIVE" == it.type &&
                                it.confidence >= ACTIVITY_THRESHOLD_CONFIDENCE
                    } ?: false

                if (highConfidenceDriving) {
                    SharedLogger.instance.logger.d(
                        OrientationHandler::class.java.simpleName,
                        "High confidence driving activity received.",
                        emptyMap(),
                        null
                    )
                    StateTransition(DrivingState2.UBI_DRIVING, "Driving with High Confidence", TransitionAction.NO_CHANGE)
                } else {
                    null
                }
            }

            is LocationData -> {
                // Both bounds are inclusive. Accuracy 50.0 m with speed 4.02336 m/s (9 × 0.44704)
                // passes, but 50.1 m or 4.0 m/s does not.
                val accurateSpeedLocation =
                    baseData.horizontalAccuracy <= HORIZONTAL_ACCURACY_THRESHOLD &&
                            baseData.speed >= MIN_SPEED_MPS

                if (accurateSpeedLocation) {
                    SharedLogger.instance.logger.d(
                        OrientationHandler::class.java.simpleName,
                        "Accurate speed threshold location received.",
                        emptyMap(),
                        null
                    )
                    StateTransition(DrivingState2.UBI_DRIVING, "Driving Speed Above Threshold", TransitionAction.NO_CHANGE)
                } else {
                    null
                }
            }

            is StateTimeoutData -> {
                // A timeout always maps to UBI_REQUESTING with END_DRIVE, whatever data came
                // before.
                SharedLogger.instance.logger.d(
                    OrientationHandler::class.java.simpleName,
                    "State timeout received.",
                    emptyMap(),
                    null
                )
                StateTransition(DrivingState2.UBI_REQUESTING, "Timeout", TransitionAction.END_DRIVE)
            }

            else -> null
        }

        return stateTransition
    }
}
