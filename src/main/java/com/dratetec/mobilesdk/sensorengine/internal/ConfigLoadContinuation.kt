/*
 * Carries a suspended SensorEngineInitializer.publishEngine call: its fields keep that call's
 * values, and resuming re-enters publishEngine with null arguments and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineApi
import app.sensor.SensorEngineInitializer
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineConfiguration
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.flow.MutableStateFlow

internal class ConfigLoadContinuation(private val target: SensorEngineInitializer, completion: Continuation<Any?>?,) :
    ContinuationImpl(completion) {
        /**
         * Nothing here writes owner, source, configuration, state or first; publishEngine is left
         * to fill and read them, since it gets null arguments on resume.
         */
        var owner: SensorEngineInitializer? = null
        var source: SensorEngineApi? = null
        var configuration: SensorEngineConfiguration? = null
        var state: MutableStateFlow<*>? = null
        var first: Any? = null
        var second: Any? = null
        var label = 0
        override fun invokeSuspend(result: Result<Any?>): Any? {
            // The outcome lands in second, not in a field named result; Result.value yields the
            // value or the wrapped failure without throwing, and label's sign bit is set next.
            this.second = result.value
            label = label or Int.MIN_VALUE
            return target.publishEngine(null, null, this)
        }
    }
