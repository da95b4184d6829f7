/*
 * Suspension frame for WakeupGeofencePlanter.runPlanterFlow: resuming it keeps the result, sets
 * label's sign bit and re-enters runPlanterFlow with false and this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.WakeupGeofencePlanter
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class PlanterCloseContinuation(
    @JvmField val synchronizer: WakeupGeofencePlanter,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    /**
     * planter and failure keep the running method's planter and a Throwable across the suspension.
     */
    @JvmField var planter: WakeupGeofencePlanter? = null
    @JvmField var failure: Throwable? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit tells the owner's state machine that this frame is being resumed.
        this.label = this.label or Int.MIN_VALUE
        return this.synchronizer.runPlanterFlow(false, this)
    }
}
