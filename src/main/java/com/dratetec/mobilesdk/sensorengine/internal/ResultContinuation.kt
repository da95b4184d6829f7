@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.TickUploader
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Resume point for TickUploader.fetchDriverId: it stores the raw resume value, sets the sign bit
 * of label, and calls fetchDriverId again with itself.
 */
class ResultContinuation(
    private val owner: TickUploader,
    impl: ContinuationImpl?,
) : ContinuationImpl(impl) {

    var label: Int = 0

    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        return owner.fetchDriverId(this)
    }
}
