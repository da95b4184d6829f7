/*
 * Resumable state for TickUploadWorker.doWork: on resume it stores the raw result, sets the top
 * bit of label and re-enters doWork with itself. The file-level suppression is what allows
 * Result.value, which is not public, to be read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.tickuploader.TickUploadWorker
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class TickUploadWorkerContinuation(
    private val worker: TickUploadWorker,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Unlike getOrThrow, value does not throw, so a failed result is stored as is.
        this.result = result.value
        this.label = this.label or Int.MIN_VALUE
        return this.worker.doWork(this)
    }
}
