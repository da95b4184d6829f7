/*
 * Resumable state for ActivityTransitionManager2.step: on resume it stores the incoming value,
 * marks label and hands itself back to step, which reads result and label from it.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ActivityTransitionManager2
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class EngineStepContinuation(
    private val engine: ActivityTransitionManager2,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {

    var result: Any? = null
    var label: Int = 0
    var savedEngine: ActivityTransitionManager2? = null
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Keeps the lower bits and sets the top bit, so label 2 becomes -2147483646.
        label = label or Int.MIN_VALUE
        return engine.step(this)
    }
}
