/*
 * Runs three uploads in sequence on the scheduler: sync first, then heartbeats, then tick files.
 * The first step that throws skips the remaining steps. Its error is logged under a tag derived
 * from the given scope.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SharedLogger
import app.sensor.UploadScheduler
import app.sensor.SensorUtils2
import kotlinx.coroutines.CoroutineScope

@Suppress("ComplexMethod", "LongMethod", "NestedBlockDepth", "ReturnCount", "Throw", "UNCHECKED_CAST")
internal class TickUploadCoroutine(private val owner: UploadScheduler) {
    suspend fun run(scope: CoroutineScope) {
        try {
            owner.uploader.sync()
            owner.heartbeatUploader.run()
            owner.tickFileUploadFacade.uploadNow()
        } catch (error: Throwable) {
            SharedLogger.delegate.e(
                SensorUtils2.simpleNameOf(
                    scope, SharedLogger
                ), "Upload failure", emptyMap(), error
            )
        }
    }
}
