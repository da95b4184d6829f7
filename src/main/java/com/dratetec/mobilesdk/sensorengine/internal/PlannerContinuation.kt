/*
 * Holds the state of a suspended WakeLockController.updateWakeLock call for owner, keeping a
 * controller in sender and a ConfiguredState in event across the suspension. On resume it stores
 * the result, flags label and re-enters updateWakeLock with owner, null and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ConfiguredState
import app.sensor.WakeLockController
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class PlannerContinuation(
    val owner: WakeLockController,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var label: Int = 0
    var result: Any? = null
    var sender: WakeLockController? = null
    var event: ConfiguredState? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit tells the suspend function that it is being resumed.
        label = label or Int.MIN_VALUE
        return WakeLockController.updateWakeLock(owner, null, this)
    }
}
