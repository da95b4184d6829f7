/*
 * Maps one sensor data item to an optional StateTransition and logs which case matched under the
 * VibrationHandler tag. The checks run top-down and the first match wins. Data that matches none
 * of them yields null. Each transition carries a target request type, a reason text and an action.
 * Only the Android Auto connection asks for START_DRIVE.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.RequestType
import app.sensor.SharedLogger
import app.sensor.StateTransition
import app.sensor.VibrationHandler
import app.sensor.isMediumConfidenceDriving
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AndroidAutoConnectedEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.Battery
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SignificantMotionData

internal class EventMapper(private val receiver: VibrationHandler) {

    /**
     * The order of the branches matters: battery data from sources other than geofences is
     * rejected first, before any activity or motion case can match.
     */
    fun map(data: BaseData): StateTransition? {
        val startTag = RequestType.UBI_WARMUP

        // Low means b() is strictly below 0.15, so 0.15 itself passes. Geofence data is excluded
        // here so that its exit case below can turn low battery into a transition instead of null.
        return if (data is Battery && data.b() < 0.15f &&
            data !is GeofenceData
        ) {
            SharedLogger.logger.d(
                VibrationHandler::class.java.simpleName, "Battery is low.",
                mapOf("data" to data.toString()), null
            )
            null
        } else if (data is ActivityRecognitionData && isMediumConfidenceDriving(data)) {
            SharedLogger.logger.d(
                VibrationHandler::class.java.simpleName, "Medium confidence driving activity received.",
                emptyMap(), null
            )
            StateTransition(startTag, "Driving with Medium Confidence", TransitionAction.NO_CHANGE)
        } else if (data is AndroidAutoConnectedEvent) {
            SharedLogger.logger.d(
                VibrationHandler::class.java.simpleName, "Android auto connected.",
                emptyMap(), null
            )
            StateTransition(RequestType.UBI_DRIVING, "Android Auto Connected", TransitionAction.START_DRIVE)
        } else if (data is GeofenceData && data.g() == "exit") {
            // This uses the same 0.15 threshold: at 0.10 an exit goes to UBI_REQUESTING, while at
            // 0.50 it goes to warmup.
            if (data.b() < 0.15f) {
                SharedLogger.logger.d(
                    VibrationHandler::class.java.simpleName, "Geofence broken. Battery is low.",
                    emptyMap(), null
                )
                StateTransition(RequestType.UBI_REQUESTING, "Battery Is Low", TransitionAction.NO_CHANGE)
            } else {
                SharedLogger.logger.d(
                    VibrationHandler::class.java.simpleName, "Geofence broken.",
                    emptyMap(), null
                )
                StateTransition(startTag, "Geofence Exit", TransitionAction.NO_CHANGE)
            }
        } else if (data is SignificantMotionData) {
            StateTransition(RequestType.UBI_MOVING, "Significant Motion Detected", TransitionAction.NO_CHANGE)
        } else {
            null
        }
    }
}
