/*
 * Suspending task whose run calls the owner's uploadNow and returns its result.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DeferredTickFileUploadFacade

internal class SchedulerUploadNowContinuation(private val owner: DeferredTickFileUploadFacade) {

    suspend fun run() =
        owner.uploadNow()
}
