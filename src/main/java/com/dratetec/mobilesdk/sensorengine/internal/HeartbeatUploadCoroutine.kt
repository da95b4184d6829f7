/*
 * Runs the heartbeat upload as the body of a WorkManager task and maps the outcome to a worker
 * result. The result is success after the upload, retry on cancellation and failure on any other
 * exception. Each outcome is logged.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import androidx.work.ListenableWorker
import app.sensor.SensorFilterUtils
import app.sensor.SensorUtils
import app.sensor.SharedLogger
import app.sensor.UploadTaskRunner
import app.sensor.SensorUtils2
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

internal class HeartbeatUploadCoroutine(private val scope: CoroutineScope) {
    suspend fun run(): Any {
        try {
            SharedLogger.info(scope::class.java.simpleName, "Heartbeat upload started.", emptyMap(), null)
            // With no shared SensorUtils instance, the upload is skipped and success() is still
            // returned.
            SensorUtils.sharedInstance?.let { sensorUtils -> UploadTaskRunner(sensorUtils.core).run() }
            return ListenableWorker.Result.success()
        } catch (cancellationError: CancellationException) {
            SharedLogger.logger.info(SensorUtils2.simpleNameOf(scope, SharedLogger), "Cancellation error in heartbeat upload.", emptyMap(), cancellationError)
            SensorFilterUtils.handleCancellation(cancellationError, null)
            // Retry asks WorkManager to run the work again rather than count it as failed.
            return ListenableWorker.Result.retry()
        } catch (error: Exception) {
            SharedLogger.logger.error(SensorUtils2.simpleNameOf(scope, SharedLogger), "Error in heartbeat upload.", emptyMap(), error)
            // Failure ends the work without a retry.
            return ListenableWorker.Result.failure()
        }
    }
}
