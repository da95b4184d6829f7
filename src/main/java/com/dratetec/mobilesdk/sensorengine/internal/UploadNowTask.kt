/*
 * Starts an immediate tick file upload and logs any exception it throws instead of letting it
 * escape the coroutine.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorUtils2
import app.sensor.SharedLogger
import app.sensor.TickFileUploadTrigger
import kotlinx.coroutines.CoroutineScope

internal class UploadNowTask(private val uploader: TickFileUploadTrigger) {
    suspend fun run(scope: CoroutineScope) {
        try {
            uploader.tickFileUploadFacade.uploadNow()
        } catch (t: Throwable) {
            val tag = SensorUtils2.simpleNameOf(scope, SharedLogger)
            SharedLogger.loggers.error(tag, "Upload failure", emptyMap(), t)
        }
    }
}
