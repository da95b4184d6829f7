/*
 * Suspension state for owner.runLocked. On resume the value is stored in result2, label gets its
 * sign bit, and runLocked is re-entered with a null first argument and this object. The action,
 * mutex and result slots are not read or written in this class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.TickFileCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Mutex
import kotlin.jvm.functions.Function2

class SemaphoreLockContinuation(
    val owner: TickFileCollector, cont: Continuation<Any?>?,
) : ContinuationImpl(cont) {
    
    var result: Any? = null
    var action: Function2<*, *, *>? = null
    var mutex: Mutex? = null
    var result2: Any? = null
    var label: Int = 0
    
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result2 = result.value
        // sign bit marks the call as a resumption
        this.label = this.label or Int.MIN_VALUE
        return owner.runLocked(null, this)
    }
}
