/*
 * Holds the suspended state of ImpactManagerImpl.resolveImpactManager and, on resumption, stores
 * the result and calls that function again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ImpactManagerImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of [ImpactManagerImpl.resolveImpactManager].
 */
internal class OwnerResultContinuation(
    val owner: ImpactManagerImpl,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {

    var label: Int = 0
    var response: Result<Any?> = Result.success(null)

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.response = result.value
        // Sets the top bit of label before re-entering and leaves the low bits unchanged.
        label = label or Int.MIN_VALUE

        return ImpactManagerImpl.resolveImpactManager(owner, this)
    }
}
