/*
 * Schedules a one-off heartbeat upload through WorkManager under one unique work name, and cancels
 * it by that same name. Both start and stop take a shared mutex, so a start and a stop issued from
 * different coroutines run one after the other instead of interleaving.
 */
package app.sensor

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.dratetec.mobilesdk.sensorengine.internal.heartbeatuploader.HeartbeatUploadWorker
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.TimeUnit

internal class HeartbeatUploadScheduler(
    private val workManager: WorkManager
) : SuspendLifecycle {
    private val mutex = Mutex()

    override suspend fun start() {
        mutex.withLock {
            enqueueUploadWork()
        }
    }

    override suspend fun stop() {
        mutex.withLock {
            // Uses the same unique name as enqueueUploadWork, so it cancels the whole chain of
            // queued requests under that name.
            workManager.cancelUniqueWork("HeartbeatUploadWorker")
        }
    }

    fun enqueueUploadWork() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        // The work waits for a connected network and starts no sooner than 5 seconds after
        // enqueueing. On retry it backs off exponentially, starting from 1 minute.
        val workRequest = OneTimeWorkRequestBuilder<HeartbeatUploadWorker>()
            .setConstraints(constraints)
            .setInitialDelay(5, TimeUnit.SECONDS)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES)
            .build()
        val data = mapOf("workRequest" to workRequest.id.toString())
        SharedLogger.info(
            tag = this::class.java.simpleName,
            message = "Enqueue heartbeat upload worker work request.",
            metadata = data
        )

        // APPEND_OR_REPLACE chains this request after any pending work of the same name. If the
        // existing chain failed or was cancelled, it starts a new chain instead. Repeated enqueues
        // therefore queue up rather than being dropped.
        workManager.enqueueUniqueWork(
            "HeartbeatUploadWorker",
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            workRequest
        )
    }
}
