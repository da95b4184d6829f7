@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorDataCleaner
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of [SensorDataCleaner.recordState].
 */
class StateDataContinuation(
    val cleaner: SensorDataCleaner,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {

    // The receiver object of the coroutine.
    var receiver: SensorDataCleaner? = null

    // The state data kept across suspension points.
    var stateData: StateData? = null

    // The result passed to the coroutine when it resumes.
    var result: Any? = null

    // The label of the state machine. This field is used to determine the current state of the coroutine.
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit marks this object as in progress, so recordState resumes at the saved label
        // with the stateData and receiver kept above.
        label = label or Integer.MIN_VALUE
        return cleaner.recordState(null, this)
    }
}
