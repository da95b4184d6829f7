/*
 * Suspension frame for MetricsCollector.lockWithTimeout: resuming it stores the result, sets the
 * resumed bit on label and re-enters lockWithTimeout with this frame, passing null and 0L instead
 * of fresh arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.MetricsCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Mutex

class MutexLockContinuation3(
    @JvmField val snapshot: MetricsCollector,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    /**
     * collector, name, mutex and timeout carry that call's state over the suspension point.
     */
    @JvmField var collector: MetricsCollector? = null
    @JvmField var name: String? = null
    @JvmField var mutex: Mutex? = null
    @JvmField var timeout: Long = 0L
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit tells the owner's state machine that this frame is being resumed.
        this.label = this.label or Int.MIN_VALUE
        return this.snapshot.lockWithTimeout(null, 0L, this)
    }
}
