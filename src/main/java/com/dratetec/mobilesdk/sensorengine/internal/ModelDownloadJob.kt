/*
 * Runs one model-download work attempt: it parses the worker's input data, resolves it through a
 * resolver built from the shared engine core, and maps the outcome to a WorkManager result. A
 * missing shared instance or a null outcome leads to retry, cancellation is logged and retried,
 * and any other error is logged and fails the work.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import androidx.work.ListenableWorker

import app.sensor.SensorUtils2
import app.sensor.SensorConfigResolver
import app.sensor.SensorFilterUtils
import app.sensor.SensorUtils
import app.sensor.SharedLogger

import com.dratetec.mobilesdk.sensorengine.internal.modeldownload.ModelDownloadWorker

import kotlinx.coroutines.CoroutineScope

import java.util.concurrent.CancellationException

internal class ModelDownloadJob(
    private val worker: ModelDownloadWorker
) : suspend (CoroutineScope) -> ListenableWorker.Result {
    override suspend fun invoke(context: CoroutineScope): ListenableWorker.Result {
        return try {
            // If parsing the input throws, the Throwable branch below ends the work as failed, not
            // retried.
            val input = ModelDownloadWorker.parseDownloadInput(worker.inputData)

            // Without a shared instance there is no resolver to download with, so the job ends
            // early with retry().
            val resolver = SensorUtils.sharedInstance?.let { SensorConfigResolver(it.core) }
                ?: return ListenableWorker.Result.retry()

            val outcome = resolver.resolve(input)
            if (outcome != null) ModelDownloadWorker.toWorkResult(outcome) else ListenableWorker.Result.retry()
        } catch (e: CancellationException) {
            SharedLogger.info(SensorUtils2.simpleNameOf(context, SharedLogger), "Model download worker cancelled", emptyMap(), e)
            SensorFilterUtils.handleCancellation(e, null)
            ListenableWorker.Result.retry()
        } catch (e: Throwable) {
            SharedLogger.error(SensorUtils2.simpleNameOf(context, SharedLogger), "Error in model download worker", emptyMap(), e)
            ListenableWorker.Result.failure()
        }
    }
}
