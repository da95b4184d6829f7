/*
 * Connects WorkManager to a model download. doWork passes a ModelDownloadJob built from this
 * worker as the block that coroutineScope runs. The companion helpers convert in both directions:
 * parseDownloadInput reads the input Data into a ModelDownloadRequest, and toWorkResult maps a
 * TempDirectoryResult back to a ListenableWorker.Result.
 */
package com.dratetec.mobilesdk.sensorengine.internal.modeldownload

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.sensor.CompositeKey
import app.sensor.TempDirectoryResult
import app.sensor.ModelDownloadRequest
import app.sensor.TempDirectorySuccess
import com.dratetec.mobilesdk.sensorengine.internal.ModelDownloadJob
import kotlinx.coroutines.coroutineScope

internal class ModelDownloadWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): ListenableWorker.Result = coroutineScope(ModelDownloadJob(this))

    companion object {

        // "Id" is the only optional key and becomes 0 when absent. Each of the five string keys is
        // required, and requireNotNull throws IllegalArgumentException if any is missing.
        fun parseDownloadInput(input: Data) = ModelDownloadRequest(
            id = input.getInt("Id", 0),
            modelDescriptor = CompositeKey(
                first = requireNotNull(input.getString("ModelType")),
                second = requireNotNull(input.getString("ModelName")),
                third = requireNotNull(input.getString("ModelVersion"))
            ),
            fileName = requireNotNull(input.getString("FileName")),
            destinationDirectory = requireNotNull(input.getString("DestinationDirectory"))
        )

        // Only success carries output data: the temp directory goes out under
        // "DownloadTempDirectory", the same key that ModelSaveWorker.parseSaveInput requires.
        // Retry and failure return no data.
        fun toWorkResult(result: TempDirectoryResult): ListenableWorker.Result = when (result) {
            is TempDirectorySuccess ->
                ListenableWorker.Result.success(workDataOf("DownloadTempDirectory" to result.tempDirectory))
            TempDirectoryResult.Retry -> ListenableWorker.Result.retry()
            TempDirectoryResult.Failure -> ListenableWorker.Result.failure()
        }
    }
}
