package com.dratetec.mobilesdk.sensorengine.internal

import androidx.work.ListenableWorker
import com.dratetec.mobilesdk.sensorengine.internal.modeldownload.ModelSaveWorker
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import app.sensor.FlowState
import app.sensor.ProviderChain
import app.sensor.SensorUtils
import app.sensor.SharedLogger
import app.sensor.SensorFilterUtils
import app.sensor.SensorUtils2

/**
 * Loads the model described by the worker's input data and maps the load result to a work result.
 */
internal suspend fun ModelSaveWorker.run(scope: CoroutineScope) =
    try {
        val input: FlowState = ModelSaveWorker.parseSaveInput(inputData)
        val sdk = SensorUtils.sharedInstance
        // With no sdk, or with a null load result, the work result falls back to retry().
        val loader = if (sdk != null) ProviderChain(sdk.core) else null
        loader?.classify(input)?.let { ModelSaveWorker.toWorkResult(it) } ?: ListenableWorker.Result.retry()
    } catch (e: CancellationException) {
        SharedLogger.logger.i(SensorUtils2.simpleNameOf(scope, SharedLogger), "Model save worker cancelled", emptyMap(), e)
        SensorFilterUtils.handleCancellation(e, null)
        ListenableWorker.Result.retry()
    } catch (t: Throwable) {
        SharedLogger.logger.e(SensorUtils2.simpleNameOf(scope, SharedLogger), "Error in model save worker", emptyMap(), t)
        ListenableWorker.Result.failure()
    }
