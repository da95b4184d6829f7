/*
 * Keeps a suspended TupleProcessor.processTuple call; on wake-up it saves the outcome, sets
 * label's sign bit and calls processTuple again with two null arguments and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.TupleProcessor
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class TupleCollectContinuation(private val target: TupleProcessor,  completion: Continuation<Any?>?,) :
    ContinuationImpl(completion) {
        /**
         * owner, tuple and error are not written here; processTuple is left to fill them, as its
         * arguments are null on resume.
         */
        var owner: TupleProcessor? = null
        var tuple: Tuple? = null
        var error: Throwable? = null
        var result: Any? = null
        var label = 0
        override fun invokeSuspend(r: Result<Any?>): Any? {
            result = r.value
            label = label or Int.MIN_VALUE
            return target.processTuple(null, null, this)
        }
    }
