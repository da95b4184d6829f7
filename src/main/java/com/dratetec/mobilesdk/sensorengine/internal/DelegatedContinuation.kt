@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.TickFileCollector
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Frame for listSortedTickFiles. The collector is kept here across a suspension, and resuming
 * re-enters listSortedTickFiles with this frame.
 */
class DelegatedContinuation(
    @JvmField val owner: TickFileCollector,
    continuation: ContinuationImpl,
) : ContinuationImpl(continuation) {
    @JvmField var collector: TickFileCollector? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit tells the owner's state machine that this frame is being resumed.
        this.label = this.label or Int.MIN_VALUE
        return this.owner.listSortedTickFiles(this)
    }
}
