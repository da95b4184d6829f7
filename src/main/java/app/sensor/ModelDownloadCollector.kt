/*
 * Acts on every value emitted into it according to the action fixed at construction. For action 0,
 * each value is a download request, turned into a WorkManager chain of a download job followed by
 * a save job. For any other action, each value is a numeric id whose pending chain is cancelled.
 * Both paths build the same unique work name from one prefix plus the id, which lets a cancel
 * reach the chain an earlier request started.
 */
package app.sensor

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.workDataOf
import com.dratetec.mobilesdk.sensorengine.internal.modeldownload.ModelDownloadWorker
import com.dratetec.mobilesdk.sensorengine.internal.modeldownload.ModelSaveWorker
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.TimeUnit

internal class ModelDownloadCollector(
    private val downloader: ModelDownloadCoordinator,
    private val action: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (action) {
            0 -> {
                // The cast throws if a value other than a `ModelDownloadRequest` is emitted while
                // the action is 0.
                val downloadRequest = value as ModelDownloadRequest
                // Only the download job waits for a connected network. The save job is built
                // without constraints.
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
                // Both jobs receive this same input data. The model descriptor supplies type, name
                // and version from its three components.
                val inputData = workDataOf(
                    "Id" to downloadRequest.id,
                    "ModelType" to downloadRequest.modelDescriptor.first,
                    "ModelName" to downloadRequest.modelDescriptor.second,
                    "ModelVersion" to downloadRequest.modelDescriptor.third,
                    "FileName" to downloadRequest.fileName,
                    "DestinationDirectory" to downloadRequest.destinationDirectory
                )
                // A job that asks for a retry is retried with exponential backoff starting at 30
                // seconds.
                val modelDownloadWorker =
                    OneTimeWorkRequestBuilder<ModelDownloadWorker>()
                        .setInputData(inputData)
                        .setConstraints(constraints)
                        .addTag("com.dratetec.mobilesdk.sensorengine.internal.modeldownload.Request")
                        .setBackoffCriteria(
                            BackoffPolicy.EXPONENTIAL,
                            30L,
                            TimeUnit.SECONDS
                        )
                        .build()
                val modelSaveWorker =
                    OneTimeWorkRequestBuilder<ModelSaveWorker>()
                        .setInputData(inputData)
                        .addTag("com.dratetec.mobilesdk.sensorengine.internal.modeldownload.Request")
                        .setBackoffCriteria(
                            BackoffPolicy.EXPONENTIAL,
                            30L,
                            TimeUnit.SECONDS
                        )
                        .build()

                // The log is written before enqueueing, so it appears even when an existing chain
                // with this id makes the request be ignored.
                SharedLogger.info(
                    ModelDownloadCoordinator::class.java.simpleName,
                    "Model download enqueued",
                    mapOf(
                        "filename" to downloadRequest.modelDescriptor.toString(),
                        "id" to downloadRequest.id.toString()
                    )
                )

                // With KEEP, a chain already pending or running under this name is left as is, and
                // the new one is dropped. The save job runs only after the download job succeeds.
                downloader.workManager.beginUniqueWork(
                    "com.dratetec.mobilesdk.sensorengine.internal.modeldownload.Request-" + downloadRequest.id,
                    ExistingWorkPolicy.KEEP,
                    modelDownloadWorker
                ).then(modelSaveWorker).enqueue()
            }
            else -> {
                // Any numeric type is accepted. For example, a Long 5 becomes the name suffix
                // "-5", matching the request with id 5.
                val id = (value as Number).toInt()
                downloader.workManager.cancelUniqueWork("com.dratetec.mobilesdk.sensorengine.internal.modeldownload.Request-$id")
                SharedLogger.info(
                    ModelDownloadCoordinator::class.java.simpleName,
                    "Cancelled model download",
                    mapOf("id" to id.toString())
                )
            }
        }
    }
}
