/*
 * Suspension state for recordingSource.forceUpload. Each resume stores the value in result, sets
 * label's sign bit and re-enters forceUpload with this continuation, returning whatever
 * forceUpload returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.RecordingManagerDelegate
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ForceUploadContinuation2(
    val recordingSource: RecordingManagerDelegate, cont: Continuation<Any?>?,
) : ContinuationImpl(cont) {
    
    var result: Any? = null
    var label: Int = 0
    
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // sign bit marks the call as a resumption
        this.label = this.label or Int.MIN_VALUE
        return recordingSource.forceUpload(this)
    }
}
