/*
 * Resume point for UploadScheduler.start: on resume it stores the raw result and calls start again
 * with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.UploadScheduler
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Mutex

class DisposeLockedContinuation(
    private val owner: UploadScheduler,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    var label: Int = 0

    var value: Any? = null

    var task: UploadScheduler? = null

    var mutex: Mutex? = null

    override fun invokeSuspend(value: Result<Any?>): Any? {
        this.value = value.value
        // Sets the sign bit but keeps the state bits, so for example 1 becomes -2147483647, which
        // marks the call as a resume.
        label = label or Int.MIN_VALUE
        return owner.start(this)
    }
}
