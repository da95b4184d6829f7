/*
 * Resume point for the static ActivityTransitionManager2.close that takes the pool, false and a
 * continuation. It stores the raw result, sets the sign bit of label and calls close with itself.
 * This class never reads owner, error or closed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ActivityTransitionManager2
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ErrorHandlingContinuation(
    private val pool: ActivityTransitionManager2,
    impl: ContinuationImpl?,
) : ContinuationImpl(impl) {

    var label: Int = 0

    var value: Any? = null

    var owner: ActivityTransitionManager2? = null

    var error: Throwable? = null

    var closed: Boolean = false

    override fun invokeSuspend(value: Result<Any?>): Any? {
        this.value = value.value
        label = label or Int.MIN_VALUE
        return ActivityTransitionManager2.close(pool, false, this)
    }
}
