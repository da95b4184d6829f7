/*
 * Runs the upload work for a WorkManager worker. It logs the start, syncs through a ResultProvider
 * built on the shared SensorUtils core, and reports success. Any exception first goes to
 * SensorFilterUtils.handleCancellation, is then logged as an error, and the worker returns
 * failure.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import androidx.work.ListenableWorker
import app.sensor.ResultProvider
import app.sensor.SensorUtils
import app.sensor.SharedLogger
import app.sensor.SensorFilterUtils
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.fileUploadWorker(): ListenableWorker.Result {
    return try {
        SharedLogger.loggers.info(
            tag = this@fileUploadWorker.javaClass.simpleName,
            message = "Upload worker started",
            metadata = mapOf<String, String>(),
            error = null
        )
        // With no shared instance, nothing is synced, but the worker still reports success.
        SensorUtils.sharedInstance?.let { ResultProvider(it.core).sync() }
        ListenableWorker.Result.success()
    } catch (e: Exception) {
        SensorFilterUtils.handleCancellation(e, CancellationErrorLogger(this, e))
        SharedLogger.loggers.error(
            tag = this@fileUploadWorker.javaClass.simpleName,
            message = "Error in upload worker",
            metadata = mapOf<String, String>(),
            error = e
        )
        ListenableWorker.Result.failure()
    }
}
