/*
 * Keeps the suspended state of Uploader.sync: on resume it stores the Result and re-enters sync
 * with itself, which can then carry on from label. The session and uploadSession fields are public
 * slots beside result and label, so values tied to the upload can persist across suspensions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.Uploader
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadSession
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class UploadContinuation (private val owner : Uploader,
                                   completion : Continuation<Any?>)
    : ContinuationImpl(completion){
    var result : Any? = null
    var label : Int = 0
    var session : Any? = null
    var uploadSession : UploadSession? = null
    override fun invokeSuspend(
        result : Result<Any?>) : Any? {
        this.result = result
        // Flags the continuation as resumed before re-entering the state machine.
        label = label or Integer.MIN_VALUE
        return owner.sync(this)
    }

}
