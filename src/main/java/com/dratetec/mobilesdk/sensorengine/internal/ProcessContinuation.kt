/*
 * Keeps a suspended CollectorRunner.runCollector call; on wake-up it saves the outcome in result,
 * sets label's sign bit and calls runCollector again with a null argument and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.CollectorRunner
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ProcessContinuation(private val target: CollectorRunner,  completion: Continuation<Any?>?,) :
    ContinuationImpl(completion) {
        /**
         * runCollector is left to set owner and error; nothing here writes them.
         */
        var owner: CollectorRunner? = null
        var error: Throwable? = null
        var result: Any? = null
        var label = 0
        override fun invokeSuspend(r: Result<Any?>): Any? {
            result = r.value
            label = label or Int.MIN_VALUE
            return target.runCollector(null, this)
        }
    }
