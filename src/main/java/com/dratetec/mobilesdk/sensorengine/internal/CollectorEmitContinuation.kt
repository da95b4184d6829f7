@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DrivingStateFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of [DrivingStateFlow.emit].
 */
class CollectorEmitContinuation(
    val flow: DrivingStateFlow,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    // The result passed to the coroutine when it resumes.
    var result: Any? = null

    // The label of the state machine. This field is used to determine the current state of the coroutine.
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Setting the sign bit marks this continuation as already running, so emit resumes from
        // the saved label instead of wrapping it again.
        label = label or Integer.MIN_VALUE
        return flow.emit(null, this)
    }
}
