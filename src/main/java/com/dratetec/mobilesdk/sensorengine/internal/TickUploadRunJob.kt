/*
 * Work body for tick uploads. It logs the start, asks DeferredTickFileUploadFacade to upload now
 * when a shared SensorUtils instance exists, and turns the outcome into a WorkManager result. A
 * normal finish gives success, cancellation gives retry, and any other exception gives failure.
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

internal class TickUploadRunJob() {
    /**
     * The scope argument is used only for its class name, which becomes the log tag.
     */
    suspend fun run(worker: CoroutineScope): ListenableWorker.Result {
        try {
            SharedLogger.i(worker.javaClass.simpleName, "Tick Upload worker started", emptyMap(), null)
            // With no shared instance the upload is skipped, yet the worker still reports success.
            SensorUtils.sharedInstance?.let {
                DeferredTickFileUploadFacade(it.core).uploadNow()
            }
            return ListenableWorker.Result.success()
        } catch (ce: CancellationException) {
            SharedLogger.delegate.i(
                SensorUtils2.simpleNameOf(worker, SharedLogger),
                "Cancellation error in tick upload worker",
                emptyMap(),
                ce,
            )
            SensorFilterUtils.handleCancellation(ce, null)
            return ListenableWorker.Result.retry()
        } catch (e: Exception) {
            SharedLogger.delegate.e(
                SensorUtils2.simpleNameOf(worker, SharedLogger),
                "Error in tick upload worker",
                emptyMap(),
                e,
            )
            // Any other error is final, so WorkManager is told not to retry.
            return ListenableWorker.Result.failure()
        }
    }
}
