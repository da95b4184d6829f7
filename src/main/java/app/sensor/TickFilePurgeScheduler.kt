/*
 * Manages a unique periodic WorkManager job named TickFilePurgeWorker. start enqueues the job to
 * run every 12 hours, and stop cancels it by the same name.
 */
package app.sensor

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.dratetec.mobilesdk.sensorengine.internal.tickuploader.TickFilePurgeWorker
import java.util.concurrent.TimeUnit

/**
 * Schedules and sets up the tick purge worker to run every 12 hours
 */
internal class TickFilePurgeScheduler(
  private val workManager: WorkManager,
) : Lifecycle {
  override fun stop() {
    // This name must match the one used in enqueueUniquePeriodicWork, or the job is not cancelled.
    workManager.cancelUniqueWork("TickFilePurgeWorker")
  }

  override fun start() {
    // The job has no network requirement. On retry, its backoff starts at one minute and grows
    // exponentially.
    val workRequest = PeriodicWorkRequest
      .Builder(
        TickFilePurgeWorker::class.java,
        12,
        TimeUnit.HOURS,
      )
      .setConstraints(
        Constraints.Builder()
          .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
          .build(),
      )
      .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES)
      .build()
    SharedLogger.info(
      tag = javaClass.simpleName,
      message = "Enqueuing tick purge worker",
      metadata = mapOf(
        "workRequest" to workRequest.workSpec.toString(),
      ),
    )
    // KEEP leaves an already-scheduled job unchanged, so repeated start calls neither reset its
    // period nor replace it with this request.
    workManager.enqueueUniquePeriodicWork(
      "TickFilePurgeWorker",
      ExistingPeriodicWorkPolicy.KEEP,
      workRequest,
    )
  }
}
