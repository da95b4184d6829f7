package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DeferredTickFileUploadFacade

/**
 * Continuation that resumes the owner's await call.
 */
internal class AwaitResultContinuation(private val owner: DeferredTickFileUploadFacade) {
    /**
     * The awaited result is returned unchanged; the caller casts from Any?.
     */
    suspend fun run(): Any? = owner.awaitResult()
}
