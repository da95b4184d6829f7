package app.sensor

import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.dratetec.mobilesdk.sensorengine.internal.ServiceStarter
import kotlinx.coroutines.coroutineScope

class ModelDownloadCoordinator(
    private val modelDownloadTriggers: FlowSource<ApiTriggeredConfig>,
    val workManager: WorkManager
) : MobileSdkComponent {

    /**
     * Each trigger cancels work under the tag and then enqueues a new request. With KEEP, a
     * request with the same name that is still pending is left in place.
     */
    override suspend fun runSuspend() = coroutineScope {
        modelDownloadTriggers.collectWithStrategy(
            FilterLatest(this) {
                // This string must match the one given to ServiceStarter, or the cancel misses
                // that work.
                workManager.cancelAllWorkByTag("com.dratetec.mobilesdk.sensorengine.internal.modeldownload.Request")
            },
            ServiceStarter(
                InternalWorkRequest.triggerModelDownloading(),
                workManager,
                "com.dratetec.mobilesdk.sensorengine.internal.modeldownload.Request",
                ExistingWorkPolicy.KEEP, PowerAware.BATTERY_CHANGED_FLAG
            ),
        )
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
