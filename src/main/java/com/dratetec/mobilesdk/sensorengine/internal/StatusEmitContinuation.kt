/*
 * Keeps a suspended ConfigJsonEmitter.emit call; when woken it saves the outcome in result, sets
 * label's sign bit and re-enters emit with a null value and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ConfigJsonEmitter
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class StatusEmitContinuation(private val collector: ConfigJsonEmitter, completion: Continuation<Any?>?,) :
    ContinuationImpl(completion) {
        var result: Any? = null
        var label = 0
        override fun invokeSuspend(r: Result<Any?>): Any? {
            result = r.value
            label = label or Int.MIN_VALUE
            return collector.emit(null, this)
        }
    }
