/*
 * Holds the state of a suspended DelegatingTickFileUploadManager.rotate call. On resume it stores
 * the result, sets the sign bit of label and calls owner.rotate again, passing this object as the
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DelegatingTickFileUploadManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RotateContinuation(
    val owner: DelegatingTickFileUploadManager,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var label: Int = 0
    var result: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit tells the suspend function that it is being resumed.
        label = label or Int.MIN_VALUE
        return owner.rotate(this)
    }
}
