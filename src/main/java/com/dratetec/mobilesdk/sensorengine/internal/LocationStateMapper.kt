/*
 * Maps one collected event to the transition to request before a drive starts, or to null when
 * none applies. Battery, activity and location events must pass a threshold to count, while
 * Android Auto, geofence and timeout events always produce a transition. Every transition except
 * the Android Auto one keeps the drive status with NO_CHANGE, and Android Auto alone jumps
 * straight to UBI_DRIVING and starts the drive. Each matching branch logs a debug message tagged
 * with ShockHandler's simple name.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import androidx.compose.ui.graphics.vector.c0_2
import app.sensor.ActivityPredicates
import app.sensor.RequestType
import app.sensor.SharedLogger
import app.sensor.ShockHandler
import app.sensor.StateTransition
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AndroidAutoConnectedEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.Battery
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateTimeoutData
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound function reference that maps collected data to a state transition before a drive. */
class LocationStateMapper(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {
    override fun invoke(event: Any?): StateTransition? {
        // Throws if event is null or not a BaseData.
        val data = event as BaseData
        // Throws before any branch runs unless the bound receiver is a ShockHandler.
        receiver as ShockHandler
        return when (data) {
            is Battery -> if (data.level < 0.15f) {
                val loggers = c0_2.t("data", data.toString())
                val tag = ShockHandler::class.java.simpleName
                SharedLogger.loggers.debug(tag, "Battery is low.", loggers, null)
                StateTransition(
                    RequestType.UBI_REQUESTING,
                    "Battery Is Low",
                    TransitionAction.NO_CHANGE
                )
            } else {
                null
            }

            is ActivityRecognitionData -> if (ActivityPredicates.isAutomotive(data)) {
                val loggers = emptyMap<String, String>()
                val tag = ShockHandler::class.java.simpleName
                SharedLogger.loggers.debug(
                    tag,
                    "Medium confidence activity received.",
                    loggers,
                    null
                )
                // A driving activity here only moves to warmup, not straight to driving.
                StateTransition(
                    RequestType.UBI_WARMUP,
                    "Driving with Medium Confidence",
                    TransitionAction.NO_CHANGE
                )
            } else {
                null
            }

            is AndroidAutoConnectedEvent -> {
                val loggers = emptyMap<String, String>()
                val tag = ShockHandler::class.java.simpleName
                SharedLogger.loggers.debug(tag, "Android auto connected.", loggers, null)
                StateTransition(
                    RequestType.UBI_DRIVING,
                    "Android Auto Connected",
                    TransitionAction.START_DRIVE
                )
            }

            // 4.02336 m/s is 9 mph.
            is LocationData -> if (data.horizontalAccuracy <= 50.0f && data.speed >= 4.02336f) {
                // An accuracy of 30 m at 5 m/s lands here. Both speed branches return the same
                // transition and differ only in the logged message.
                val loggers = emptyMap<String, String>()
                val tag = ShockHandler::class.java.simpleName
                SharedLogger.loggers.debug(
                    tag,
                    "Accurate speed threshold location point received.",
                    loggers,
                    null
                )
                StateTransition(
                    RequestType.UBI_WARMUP,
                    "Driving Speed Above Threshold",
                    TransitionAction.NO_CHANGE
                )
            } else if (!(data.horizontalAccuracy <= 50.0f) && data.speed >= 4.02336f) {
                // The test is a negation, so a NaN accuracy, which fails every comparison, counts
                // as inaccurate: 80 m or NaN at 5 m/s both land here.
                val loggers = emptyMap<String, String>()
                val tag = ShockHandler::class.java.simpleName
                SharedLogger.loggers.debug(
                    tag,
                    "Inaccurate speed threshold location point received.",
                    loggers,
                    null
                )
                StateTransition(
                    RequestType.UBI_WARMUP,
                    "Driving Speed Above Threshold",
                    TransitionAction.NO_CHANGE
                )
            } else {
                // Any speed below 4.02336 m/s, or a NaN speed, gives null whatever the accuracy.
                null
            }

            is GeofenceData -> {
                val loggers = emptyMap<String, String>()
                val tag = ShockHandler::class.java.simpleName
                SharedLogger.loggers.debug(tag, "Geofence broken.", loggers, null)
                // Any geofence event moves to warmup with no further check.
                StateTransition(RequestType.UBI_WARMUP, "Geofence Exit", TransitionAction.NO_CHANGE)
            }

            is StateTimeoutData -> {
                val loggers = emptyMap<String, String>()
                val tag = ShockHandler::class.java.simpleName
                SharedLogger.loggers.debug(tag, "State timeout.", loggers, null)
                // Timeout falls back to UBI_GEOFENCING and does not end or start a drive.
                StateTransition(RequestType.UBI_GEOFENCING, "Timeout", TransitionAction.NO_CHANGE)
            }

            else -> {
                // Any other BaseData subtype gives null and logs nothing.
                null
            }
        }
    }
}
