/*
 * Resume point for TickUploadScheduler.runFirst. On resume it stores the raw result, sets the sign
 * bit of label while keeping the state bits, and calls runFirst again with itself. This class
 * never uses task or mutex.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.TickUploadScheduler
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Mutex

class LockedTaskContinuation(
    private val owner: TickUploadScheduler,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    var label: Int = 0

    var value: Any? = null

    var task: TickUploadScheduler? = null

    var mutex: Mutex? = null

    override fun invokeSuspend(value: Result<Any?>): Any? {
        this.value = value.value
        label = label or Int.MIN_VALUE
        return owner.runFirst(this)
    }
}
