package com.dratetec.mobilesdk.sensorengine.internal

import androidx.work.ListenableWorker
import androidx.work.j_2
import androidx.work.k_2

import app.sensor.LogTagUtils
import app.sensor.SensorConfigResolver
import app.sensor.SensorFilterUtils
import app.sensor.SensorUtils
import app.sensor.SharedLogger

import com.dratetec.mobilesdk.sensorengine.internal.modeldownload.ModelDownloadWorker

import kotlinx.coroutines.CoroutineScope

import java.util.concurrent.CancellationException

class ModelDownloadJob(
    private val worker: ModelDownloadWorker
) : suspend CoroutineScope.() -> ListenableWorker.Result {
    override suspend fun invoke(context: CoroutineScope): ListenableWorker.Result {
        return try {
            val input = ModelDownloadWorker.parseInput(worker.inputData)

            // Without a shared instance there is no resolver to download with, so the job ends
            // early with j_2.
            val resolver = SensorUtils.sharedInstance?.let { SensorConfigResolver(it.coreProvider) }
                ?: return j_2()

            val outcome = resolver.downloadModel(input)
            // A null download outcome ends the same way as a missing shared instance.
            if (outcome != null) ModelDownloadWorker.toResult(outcome) else j_2()
        } catch (e: CancellationException) {
            SharedLogger.info(LogTagUtils.simpleNameOf(context, SharedLogger), "Model download worker cancelled", emptyMap(), e)
            SensorFilterUtils.handleCancellation(e, null)
            j_2()
        } catch (e: Throwable) {
            SharedLogger.error(LogTagUtils.simpleNameOf(context, SharedLogger), "Error in model download worker", emptyMap(), e)
            k_2()
        }
    }
}
