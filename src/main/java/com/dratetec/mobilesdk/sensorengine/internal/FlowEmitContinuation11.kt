/*
 * Keeps a suspended BooleanFieldCollector.emit call and re-enters emit with a null value and
 * itself when woken.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.BooleanFieldCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FlowEmitContinuation11(private val collector: BooleanFieldCollector, completion: Continuation<Any?>?,) :
    ContinuationImpl(completion) {
        var result: Any? = null
        var label = 0
        override fun invokeSuspend(r: Result<Any?>): Any? {
            // getOrThrow rethrows a failed outcome here, so emit is not re-entered after a
            // failure.
            result = r.getOrThrow()
            label = label or Int.MIN_VALUE
            return collector.emit(null, this)
        }
    }
