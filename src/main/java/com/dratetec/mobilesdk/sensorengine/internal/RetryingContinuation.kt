/*
 * Frame for a suspended WakeupGeofencePlanter.runPlanter call, with fields for a cached owner and
 * a failure. Resuming stores the result, sets the sign bit and calls runPlanter with the owner,
 * false and this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.WakeupGeofencePlanter
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RetryingContinuation(
    private val owner: WakeupGeofencePlanter,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {

    var cachedOwner: WakeupGeofencePlanter? = null
    var failure: Throwable? = null
    var result: Any? = null
    var stateFlags: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        stateFlags = stateFlags or Int.MIN_VALUE
        return WakeupGeofencePlanter.runPlanter(owner, false, this)
    }
}
