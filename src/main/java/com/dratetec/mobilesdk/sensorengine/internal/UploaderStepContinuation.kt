/*
 * Resumable state for RetryingUploader.handleTransitionLocked. It stores the raw result through
 * the suppressed Result.value access, sets the top bit of label, then re-enters the method with
 * this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.RetryingUploader
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class UploaderStepContinuation(
    private val owner: RetryingUploader,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        return owner.handleTransitionLocked(this)
    }
}
