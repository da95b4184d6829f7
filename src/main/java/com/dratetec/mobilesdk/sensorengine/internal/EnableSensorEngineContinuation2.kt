@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineController
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Mutex

/**
 * Continuation of [SensorEngineController.enableSensorEngine].
 */
class EnableSensorEngineContinuation2(
    val controller: SensorEngineController,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    // Values kept across suspension points.
    var receiver: SensorEngineController? = null
    var savedValue: Any? = null
    /**
     * The owner and the mutex are kept here so the same lock and owner are at hand after resuming.
     */
    var lockOwner: Any? = null
    var mutex: Mutex? = null
    var enable = false

    // The result passed to the coroutine when it resumes.
    var result: Any? = null

    // The label of the state machine. This field is used to determine the current state of the coroutine.
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit marks this object as in progress, so enableSensorEngine reuses it rather
        // than starting over.
        label = label or Integer.MIN_VALUE
        return controller.enableSensorEngine(false, this)
    }
}
