/*
 * Logs that the purge job has started and, when a shared SensorUtils instance exists, starts
 * deferred tick file upload scheduling through its core. The outcome then becomes a WorkManager
 * result: success, retry on cancellation, or failure on any other exception.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import androidx.work.ListenableWorker
import app.sensor.SensorFilterUtils
import app.sensor.SensorUtils
import app.sensor.SensorUtils2
import app.sensor.SharedLogger
import app.sensor.DeferredTickFileUploadFacade
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

class TickPurgeWorkerJob() {

    suspend fun run(scope: CoroutineScope): Any {
        return try {
            SharedLogger.i(scope.javaClass.simpleName, "Tick purge worker started", emptyMap(), null)
            // With no shared instance the upload step is skipped, but the job still returns
            // success().
            SensorUtils.sharedInstance?.let { 
                val uploadWorker = DeferredTickFileUploadFacade(it.core)
                uploadWorker.startScheduling()
                ListenableWorker.Result.success()
            } ?: ListenableWorker.Result.success()
        } catch (e: CancellationException) {
            SharedLogger.loggers.i(
                SensorUtils2.simpleNameOf(scope, SharedLogger),
                "Cancellation error in tick purge worker",
                emptyMap(), e
            )
            // handleCancellation runs after the log entry and before retry() is returned.
            SensorFilterUtils.handleCancellation(e, null)
            ListenableWorker.Result.retry()
        } catch (e: Exception) {
            SharedLogger.loggers.e(
                SensorUtils2.simpleNameOf(scope, SharedLogger),
                "Error in tick purge worker",
                emptyMap(), e
            )
            ListenableWorker.Result.failure()
        }
    }
}
