/*
 * Frame for a suspended BooleanToIntCollector.emit call. invokeSuspend stores the result, sets the
 * sign bit in stateFlags and re-enters emit with a null first argument and this frame.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.BooleanToIntCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SinkEmitContinuation4(
    private val owner: BooleanToIntCollector,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    var result: Any? = null
    var stateFlags: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        stateFlags = stateFlags or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
