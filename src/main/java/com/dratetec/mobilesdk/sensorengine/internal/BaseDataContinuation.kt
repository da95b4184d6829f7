@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.TupleForwarder
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of [TupleForwarder.processTuple].
 */
class BaseDataContinuation(
    val forwarder: TupleForwarder,
    continuation: ContinuationImpl
) : ContinuationImpl(continuation) {

    // The data kept across suspension points.
    var data: BaseData? = null

    // The result passed to the coroutine when it resumes.
    var result: Any? = null

    // The label of the state machine. This field is used to determine the current state of the coroutine.
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit marks this object as in progress, so processTuple resumes at the saved
        // label with the data field kept above.
        label = label or Integer.MIN_VALUE
        return forwarder.processTuple(null, this)
    }
}
