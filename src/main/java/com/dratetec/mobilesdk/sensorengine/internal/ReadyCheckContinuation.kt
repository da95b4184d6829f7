/*
 * Suspension state for TickUploadTrigger.start. A resume stores the value in result, sets the sign
 * bit of state rather than of a label field, and calls the static start with owner and this
 * object.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.TickUploadTrigger
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ReadyCheckContinuation(
    val owner: TickUploadTrigger,
    cont: Continuation<Any?>?,
) : ContinuationImpl(cont) {
    
    var result: Any? = null
    var source: TickUploadTrigger? = null
    var state: Int = 0
    
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // sign bit marks the call as a resumption
        this.state = this.state or Int.MIN_VALUE
        return TickUploadTrigger.start(owner, this)
    }
}
