/*
 * Keeps the suspended state of RecorderOffFilter.emit: on resume it saves the unwrapped result and
 * calls emit again with itself, so emit can continue from label. The file-level suppression allows
 * use of the internal ContinuationImpl and Result.value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.RecorderOffFilter
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class EmitContinuation12(private val owner : RecorderOffFilter,
                                  completion : Continuation<Any?>) : ContinuationImpl(completion){
    var value : Any? = null
    var label : Int = 0
    override fun invokeSuspend(value: Result<Any?>): Any? {
        this.value = value.value
        // Flags the continuation as resumed before re-entering the state machine.
        label = label or Integer.MIN_VALUE
        return owner.emit(null, this)
    }

}
