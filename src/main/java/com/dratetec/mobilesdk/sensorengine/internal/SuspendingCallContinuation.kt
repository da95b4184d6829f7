/*
 * Suspension frame for RetryingUploader.processUpload: on resume it saves the result, marks label
 * with the sign bit and calls processUpload again with two nulls and this frame to continue the
 * upload.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.HeartbeatReason
import app.sensor.RetryingUploader
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendingCallContinuation(
    @JvmField val uploader: RetryingUploader,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    /**
     * session and config hold the HeartbeatPushData and HeartbeatReason across a suspension.
     */
    @JvmField var session: HeartbeatPushData? = null
    @JvmField var config: HeartbeatReason? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit tells the owner's state machine that this frame is being resumed.
        this.label = this.label or Int.MIN_VALUE
        return this.uploader.processUpload(null, null, this)
    }
}
