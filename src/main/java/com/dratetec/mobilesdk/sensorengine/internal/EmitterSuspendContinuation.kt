/*
 * Holds the saved state of a suspended PriorityJobRunner.execute call: three stored values, the
 * last result and flag bits.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.PriorityJobRunner
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class EmitterSuspendContinuation(
    private val owner: PriorityJobRunner,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    var firstValue: Any? = null
    var secondValue: Any? = null
    var thirdValue: Any? = null
    var result: Any? = null
    var stateFlags: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the sign bit before re-entering execute with this frame and a null first argument.
        stateFlags = stateFlags or Int.MIN_VALUE
        return owner.execute(null, this)
    }
}
