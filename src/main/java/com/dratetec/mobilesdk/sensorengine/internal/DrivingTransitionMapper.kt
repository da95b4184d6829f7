/*
 * Maps one collected event to the transition to make during a drive, or to null when the event
 * calls for none. A driving activity or an Android Auto connection asks for NOLO_DRIVING and keeps
 * the drive status with NO_CHANGE. A state timeout moves to NOLO_STILL and ends the drive, and
 * anything else yields null. Each matching branch first writes a debug log tagged with
 * RawImpactHandler's simple name and an empty detail map.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ActivityPredicates
import app.sensor.RawImpactHandler
import app.sensor.RequestType
import app.sensor.SharedLogger
import app.sensor.StateTransition
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AndroidAutoConnectedEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateTimeoutData
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound function reference that maps collected data to a state transition while driving. */
class DrivingTransitionMapper(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {
    override fun invoke(event: Any?): StateTransition? {
        // Throws if event is null or not a BaseData, so callers must pass only collected data.
        val data = event as BaseData
        // Throws a ClassCastException before any branch runs when the bound receiver is not a
        // RawImpactHandler.
        receiver as RawImpactHandler
        return when (data) {
            is ActivityRecognitionData -> if (ActivityPredicates.isAutomotive(data)) {
                val loggers = emptyMap<String, String>()
                val tag = RawImpactHandler::class.java.simpleName
                SharedLogger.loggers.debug(
                    tag,
                    "Medium confidence driving activity received.",
                    loggers,
                    null
                )
                StateTransition(
                    RequestType.NOLO_DRIVING,
                    "Driving with Medium Confidence",
                    TransitionAction.NO_CHANGE
                )
            } else {
                // An activity that fails isAutomotive gives null, so it never changes state here.
                null
            }

            is AndroidAutoConnectedEvent -> {
                val loggers = emptyMap<String, String>()
                val tag = RawImpactHandler::class.java.simpleName
                SharedLogger.loggers.debug(tag, "Android auto connected.", loggers, null)
                StateTransition(
                    RequestType.NOLO_DRIVING,
                    "Android Auto Connected",
                    TransitionAction.NO_CHANGE
                )
            }

            is StateTimeoutData -> {
                val loggers = emptyMap<String, String>()
                val tag = RawImpactHandler::class.java.simpleName
                SharedLogger.loggers.debug(tag, "State timeout received.", loggers, null)
                // Timeout is the only case in this mapper that ends the drive.
                StateTransition(RequestType.NOLO_STILL, "Timeout", TransitionAction.END_DRIVE)
            }

            else -> {
                null
            }
        }
    }
}
