package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.UploadScheduler2

/**
 * Continuation that resumes the owner's await call.
 */
internal class AwaitResultContinuation(private val owner: UploadScheduler2) {
    /**
     * The awaited result is returned unchanged; the caller casts from Any?.
     */
    suspend fun run(): Any? = owner.awaitResult()
}
