/*
 * Resume point for TickUploader.uploadFile: it keeps the raw result, where a failed resume leaves
 * its failure wrapped, sets the sign bit of label, and calls uploadFile with null and itself. This
 * class never reads or writes file, response or entry.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.TickUploader
import app.sensor.UploadApi
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import okhttp3.RequestBody

class FileUploadContinuation(
    private val owner: TickUploader,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    var label: Int = 0

    var result: Any? = null

    var file: File? = null

    var response: RequestBody? = null

    var entry: UploadApi? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        return owner.uploadFile(null, this)
    }
}
