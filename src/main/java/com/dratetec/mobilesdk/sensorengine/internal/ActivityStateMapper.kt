/*
 * Maps each incoming sensor engine item to an optional state transition, so an instance can be
 * used directly as a function value. Walking or running activity and state timeouts both lead to
 * REQUESTING, each with its own reason text. Any other item yields null, meaning no transition.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import engine.AnalyticsLogger
import engine.CrashStateStore
import app.sensor.DrivingState2
import app.sensor.StateTransition
import engine.isWalkingOrRunning
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateTimeoutData

internal class ActivityStateMapper(
    private val crash: CrashStateStore,
) : (BaseData) -> StateTransition? {
    override fun invoke(
        data: BaseData,
    ): StateTransition? =
        when (data) {
            is ActivityRecognitionData -> {
                // Other activity readings yield null rather than a transition.
                if (data.isWalkingOrRunning()) {
                    AnalyticsLogger.logger.d(
                        CrashStateStore::class.java.simpleName,
                        "On foot activity received.",
                        emptyMap(),
                        null
                    )
                    StateTransition(DrivingState2.REQUESTING, "On Foot", StateChange.NO_CHANGE)
                } else {
                    null
                }
            }
            is StateTimeoutData -> {
                AnalyticsLogger.logger.d(
                    CrashStateStore::class.java.simpleName,
                    "State timeout received.",
                    emptyMap(),
                    null
                )
                // A timeout always produces a transition, with no further check on the data.
                StateTransition(DrivingState2.REQUESTING, "Timeout", StateChange.NO_CHANGE)
            }
            else -> {
                null
            }
        }
}
