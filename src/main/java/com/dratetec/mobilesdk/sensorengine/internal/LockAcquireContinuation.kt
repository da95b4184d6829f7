/*
 * Suspension frame for HeartbeatUploadScheduler.cancelUploadWork: on resume it saves the result,
 * marks the label as resumed and calls cancelUploadWork again with itself, so that method
 * continues where it suspended.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.HeartbeatUploadScheduler
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Mutex

class LockAcquireContinuation(
    @JvmField val owner: HeartbeatUploadScheduler,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    /**
     * scheduler and mutex keep the method's values across the suspension.
     */
    @JvmField var scheduler: HeartbeatUploadScheduler? = null
    @JvmField var mutex: Mutex? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit tells the owner's state machine that this frame is being resumed.
        this.label = this.label or Int.MIN_VALUE
        return this.owner.cancelUploadWork(this)
    }
}
