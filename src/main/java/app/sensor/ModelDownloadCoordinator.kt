package app.sensor

import androidx.work.WorkManager
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class ModelDownloadCoordinator(
    internal val modelDownloadTriggers: ModelDownloadTriggerSource,
    val workManager: WorkManager
) : AwaitableFlag {

    /**
     * Collects the download requests (action 0: enqueue) and the cancel requests (action 1:
     * cancel that id's work) until the calling scope ends.
     */
    override suspend fun runSuspend() = coroutineScope {
        launch { modelDownloadTriggers.downloadRequests.collect(ModelDownloadCollector(this@ModelDownloadCoordinator, 0)) }
        launch { modelDownloadTriggers.cancelRequests.collect(ModelDownloadCollector(this@ModelDownloadCoordinator, 1)) }
        Unit
    }

    /**
     * This only cancels download work and never starts any.
     */
    override fun runNow() {
        workManager.cancelAllWorkByTag("com.dratetec.mobilesdk.sensorengine.internal.modeldownload.Request")
        SharedLogger.logger.i(
            ModelDownloadCoordinator::class.java.simpleName,
            "Cancelled model downloads",
            emptyMap(),
            null
        )
    }

}
