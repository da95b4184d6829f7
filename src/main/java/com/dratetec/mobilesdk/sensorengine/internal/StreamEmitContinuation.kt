@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ScreenUnlockInfractionEmitter
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * This is the continuation implementation of the [ScreenUnlockInfractionEmitter] flow collection.
 *
 * @property downstream the flow collector whose emit call is resumed
 */
internal class StreamEmitContinuation(
    val downstream: ScreenUnlockInfractionEmitter,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    var label: Int = 0
    var response: Result<Any?> = Result.success(null)

    /**
     * Keeps the result in response, then resumes downstream's emit with this object.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        response = result.value
        // Sets only the top bit, so label 2 becomes 0x80000002.
        label = label or Int.MIN_VALUE
        return downstream.emit(null, this)
    }
}
