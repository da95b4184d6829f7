/*
 * Keeps a suspended ModelSaver.classify call; on wake-up it saves the outcome, sets label's sign
 * bit and calls classify again with a null argument and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.FlowState
import app.sensor.ModelSaver
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class MapProcessContinuation(private val target: ModelSaver,  completion: Continuation<Any?>?,) :
    ContinuationImpl(completion) {
        /**
         * manager, source and map are never written here; classify is left to fill them.
         */
        var manager: ModelSaver? = null
        var source: FlowState? = null
        var map: Map<*, *>? = null
        var result: Any? = null
        var label = 0
        override fun invokeSuspend(r: Result<Any?>): Any? {
            result = r.value
            label = label or Int.MIN_VALUE
            return target.classify(null, this)
        }
    }
