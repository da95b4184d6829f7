/*
 * Holds a suspended UploadCoordinator2.onDrivingStateChanged call; when woken it stores the
 * outcome, sets label's sign bit and calls onDrivingStateChanged again with a null argument and
 * itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.UploadCoordinator2
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class DrivingStateChangedContinuation(private val target: UploadCoordinator2,  completion: Continuation<Any?>?,) :
    ContinuationImpl(completion) {
        var owner: UploadCoordinator2? = null
        /**
         * owner and error are not written here; onDrivingStateChanged is left to fill them.
         */
        var error: Throwable? = null
        var result: Any? = null
        var label = 0
        override fun invokeSuspend(r: Result<Any?>): Any? {
            result = r.value
            label = label or Int.MIN_VALUE
            return target.onDrivingStateChanged(null, this)
        }
    }
