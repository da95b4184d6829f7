@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.RecordingManagerDelegate
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Frame for resolveRecordingManager. It keeps only the result and the label, and resuming
 * re-enters resolveRecordingManager with this frame.
 */
class ForwardCallContinuation(
    @JvmField val thisRef: RecordingManagerDelegate,
    continuation: ContinuationImpl,
) : ContinuationImpl(continuation) {
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit tells the owner's state machine that this frame is being resumed.
        this.label = this.label or Int.MIN_VALUE
        return this.thisRef.resolveRecordingManager(this)
    }
}
