/*
 * Keeps the last result and flag bits for a suspended UploadTaskRunner.awaitUploadBatch call.
 * Resuming stores the result, sets the sign bit and calls awaitUploadBatch again with this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.UploadTaskRunner
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FlowSuspendContinuation(
    private val owner: UploadTaskRunner,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {

    var result: Any? = null
    var stateFlags: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        stateFlags = stateFlags or Int.MIN_VALUE
        return owner.awaitUploadBatch(this)
    }
}
