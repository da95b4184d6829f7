/*
 * Holds the state of a suspended SensorUtils2.delayThenInvoke call, and the suppression lets it
 * extend ContinuationImpl, which the Kotlin standard library keeps internal. On resume it stores
 * the result, flags label and calls delayThenInvoke again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorUtils2
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class DelayContinuation(continuation: Continuation<Any?>?) : ContinuationImpl(
    continuation
) {
    var result: Any? = null
    var label = 0
    var startTime: Long = 0
    var callback: Function1<*, *>? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit tells the suspend function that it is being resumed.
        this.label = label or Integer.MIN_VALUE
        return SensorUtils2.delayThenInvoke(0L, 0L, null, this)
    }
}
