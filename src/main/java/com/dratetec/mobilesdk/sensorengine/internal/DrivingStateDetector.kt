/*
 * Maps one sensor sample to an optional driving-state transition. Low battery, on-foot activity
 * and state timeouts give UBI_REQUESTING with NO_CHANGE, while confident automotive activity or an
 * accurate fast fix gives UBI_DRIVING with START_DRIVE. Samples that match no type or meet no
 * threshold yield null, and each chosen transition is logged at debug level.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DrivingState
import app.sensor.SharedLogger
import app.sensor.StateTransition
import app.sensor.WarmupStateFactory
import app.sensor.isWalkingOrRunning
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.Battery
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateTimeoutData

internal fun detectDrivingState(data: BaseData): StateTransition<DrivingState, DriveAction>? {
    // Log lines are tagged with WarmupStateFactory's simple name, not this function's name.
    val className = WarmupStateFactory::class.java.simpleName
    return when (data) {
        is Battery -> {
            // Level is a fraction: 0.14 moves to UBI_REQUESTING, while exactly 0.15 returns null.
            if (data.level < 0.15f) {
                SharedLogger.loggers.debug(className, "Battery is low.", mapOf("data" to "$data"), null)
                StateTransition(DrivingState.UBI_REQUESTING, "Battery Is Low", DriveAction.NO_CHANGE)
            } else null
        }
        is ActivityRecognitionData -> {
            when {
                // On-foot activity is checked first, so it wins over any automotive prediction in
                // the same sample.
                data.isWalkingOrRunning -> {
                    SharedLogger.loggers.debug(className, message = "On foot activity received.", emptyMap(), null)
                    StateTransition(DrivingState.UBI_REQUESTING, "On Foot", DriveAction.NO_CHANGE)
                }
                data.predictions.isNotEmpty() -> {
                    val prediction = data.predictions[0]
                    when {
                        // Only the first prediction counts: AUTOMOTIVE at confidence 85 starts a
                        // drive, while at 84 the result is null.
                        prediction.type == "AUTOMOTIVE" && prediction.confidence >= 85 -> {
                            SharedLogger.loggers.debug(className, message = "High confidence driving activity received.", emptyMap(), null)
                            StateTransition(DrivingState.UBI_DRIVING, "Driving with High Confidence", DriveAction.START_DRIVE)
                        }
                        else -> null
                    }
                }
                else -> null
            }
        }
        is LocationData -> {
            // Accuracy in meters, speed in meters per second.
            if (data.horizontalAccuracy <= 50.0f && data.speed >= 4.02336f) {
                // Both limits are inclusive: 50 m accuracy at 4.02336 m/s qualifies, while a worse
                // fix or a slower speed returns null.
                SharedLogger.loggers.debug(className, "Accurate speed threshold location point received.", emptyMap(), null)
                StateTransition(DrivingState.UBI_DRIVING, "Driving Speed Above Threshold", DriveAction.START_DRIVE)
            } else null
        }
        is StateTimeoutData -> {
            SharedLogger.loggers.debug(className, "State timeout.", emptyMap(), null)
            StateTransition(DrivingState.UBI_REQUESTING, "Timeout", DriveAction.NO_CHANGE)
        }
        else -> null
    }
}
