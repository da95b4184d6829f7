/*
 * Suspension state for owner.applyState. A resume saves the value in result, sets label's sign bit
 * and calls applyState again with a null first argument and this continuation. The source, value
 * and error slots are not touched in this class.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.PipelineStateApplier
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ErrorRetryContinuation(
    val owner: PipelineStateApplier, cont: Continuation<Any?>?,
) : ContinuationImpl(cont) {
    
    var source: PipelineStateApplier? = null
    var value: Any? = null
    var error: Throwable? = null
    var result: Any? = null
    var label: Int = 0
    
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // sign bit marks the call as a resumption
        this.label = this.label or Int.MIN_VALUE
        return owner.applyState(null, this)
    }
}
