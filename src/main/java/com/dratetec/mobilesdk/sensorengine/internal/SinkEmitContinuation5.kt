@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.RecordedLocationMapper3
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of the [RecordedLocationMapper3] pipeline stage's emit call.
 *
 * @property downstream the pipeline stage whose emit call is resumed
 */
internal class SinkEmitContinuation5(
    val downstream: RecordedLocationMapper3,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var label: Int = 0
    var response: Result<Any?> = Result.success(null)

    /**
     * Keeps the result in response, then resumes downstream's emit with this object.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.response = result.value
        // Sets only the top bit, so label 2 becomes 0x80000002.
        label = label or Int.MIN_VALUE

        return downstream.emit(null, this)
    }
}
