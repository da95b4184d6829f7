package com.dratetec.mobilesdk.sensorengine.internal

import androidx.work.j_2
import androidx.work.k_2
import com.dratetec.mobilesdk.sensorengine.internal.modeldownload.ModelSaveWorker
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import sensor.ModelLoader
import sensor.ModelSaveInput
import sensor.SensorEngineSdkHolder
import app.sensor.SharedLogger
import sensor.handleCancellation
import sensor.logTag

/**
 * Loads the model described by the worker's input data and maps the load result to a work result.
 */
internal suspend fun ModelSaveWorker.run(scope: CoroutineScope) =
    try {
        val input: ModelSaveInput = ModelSaveWorker.parseSaveInput(inputData)
        val sdk = SensorEngineSdkHolder.sdk
        // With no sdk, or with a null load result, the work result falls back to j_2().
        val loader = if (sdk != null) ModelLoader(sdk.resourceFactory) else null
        loader?.load(input)?.let { ModelSaveWorker.toWorkResult(it) } ?: j_2()
    } catch (e: CancellationException) {
        SharedLogger.logger.i(scope.logTag(SharedLogger), "Model save worker cancelled", emptyMap(), e)
        handleCancellation(e, null)
        j_2()
    } catch (t: Throwable) {
        SharedLogger.logger.e(scope.logTag(SharedLogger), "Error in model save worker", emptyMap(), t)
        k_2()
    }
