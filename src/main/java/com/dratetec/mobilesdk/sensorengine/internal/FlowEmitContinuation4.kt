/*
 * Resumable state for NoloMovementEnabledMapper.emit: on resume it unwraps the result, rethrowing
 * a failure, sets the top bit of label and calls emit again with a null value and itself.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.NoloMovementEnabledMapper
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FlowEmitContinuation4(
    private val owner: NoloMovementEnabledMapper,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.getOrThrow()
        label = label or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
