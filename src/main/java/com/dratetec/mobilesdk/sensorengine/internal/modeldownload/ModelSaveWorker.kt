/*
 * Runs as a WorkManager job that takes a model's download temp directory, destination directory
 * and file name. Inside coroutineScope, doWork calls the imported run function with that
 * CoroutineScope. The companion turns the input Data into a FlowState and maps a SaveResult to a
 * ListenableWorker.Result.
 */
package com.dratetec.mobilesdk.sensorengine.internal.modeldownload

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.sensor.CompositeKey
import app.sensor.FlowState
import com.dratetec.mobilesdk.sensorengine.internal.run
import com.dratetec.mobilesdk.sensorengine.internal.SaveResult
import kotlinx.coroutines.coroutineScope

internal class ModelSaveWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): ListenableWorker.Result = coroutineScope { run(this) }

    companion object {

        /**
         * Uses the same keys as ModelDownloadWorker plus "DownloadTempDirectory", which that
         * worker emits on success. "Id" falls back to 0, and any missing string makes
         * requireNotNull throw IllegalArgumentException.
         */
        fun parseSaveInput(input: Data) = FlowState(
            workerId = input.getInt("Id", 0),
            compositeKey = CompositeKey(
                first = requireNotNull(input.getString("ModelType")),
                second = requireNotNull(input.getString("ModelName")),
                third = requireNotNull(input.getString("ModelVersion"))
            ),
            downloadTempDirectory = requireNotNull(input.getString("DownloadTempDirectory")),
            destinationDirectory = requireNotNull(input.getString("DestinationDirectory")),
            fileName = requireNotNull(input.getString("FileName"))
        )

        /**
         * Unlike the download worker, success here returns no output data.
         */
        fun toWorkResult(result: SaveResult): ListenableWorker.Result = when (result) {
            SaveResult.Success -> ListenableWorker.Result.success()
            SaveResult.Retry -> ListenableWorker.Result.retry()
            SaveResult.Failure -> ListenableWorker.Result.failure()
        }
    }
}
