/*
 * Resume point for DeviceIdleMapper.emit. The resumed value goes into result, label is flagged
 * with its sign bit, and emit is called again with a null value and this continuation, whose
 * return is passed on.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DeviceIdleMapper
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SourceEmitContinuation(target: DeviceIdleMapper, cont: Continuation<Any?>?): ContinuationImpl(cont) {
    val target: DeviceIdleMapper
    
    var result: Any? = null
    var label: Int = 0
    
    init {
        this.target = target
    }
    
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // sign bit marks the call as a resumption
        this.label = this.label or Int.MIN_VALUE
        return target.emit(null, this)
    }
}
