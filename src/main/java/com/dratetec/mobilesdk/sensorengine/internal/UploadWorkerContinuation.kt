/*
 * Keeps a suspended UploadWorker.doWork call; when woken it saves the outcome in result, sets
 * label's sign bit and calls doWork again with itself as its only argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.uploader.UploadWorker
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class UploadWorkerContinuation(private val worker: UploadWorker, completion: Continuation<Any?>?,) :
    ContinuationImpl(completion) {
        var result: Any? = null
        var label = 0
        override fun invokeSuspend(r: Result<Any?>): Any? {
            result = r.value
            label = label or Int.MIN_VALUE
            return worker.doWork(this)
        }
    }
