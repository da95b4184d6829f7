/*
 * Schedules an upload worker through WorkManager under one unique work name. Four entry points
 * share a mutex and one coroutine job: one enqueues the worker, one stops the loop and pending
 * work, one stops the loop and enqueues once, and one starts an hourly enqueue loop.
 */
package app.sensor

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.dratetec.mobilesdk.sensorengine.internal.tickuploader.TickUploadWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.TimeUnit

class TickUploadScheduler(
    private val workManager: WorkManager,
    private val scope: CoroutineScope
) : PeriodicTaskRunner {
    private val mutex = Mutex()
    /**
     * Loop started by runFourth; runSecond, runThird and runFourth cancel it, while runFirst
     * leaves it running.
     */
    private var uploadJob: Job? = null

    companion object {
        private val uploadIntervalMillis = TimeUnit.HOURS.toMillis(1)
    }

    override suspend fun runFirst() {
        mutex.withLock {
            enqueueWork()
        }
    }

    override suspend fun runSecond() {
        mutex.withLock {
            uploadJob?.cancel()
            uploadJob = null
            // Removes queued or running work under the same name enqueueWork uses.
            workManager.cancelUniqueWork("TickUploadWorker")
        }
    }

    override suspend fun runThird() {
        mutex.withLock {
            uploadJob?.cancel()
            uploadJob = null
            enqueueWork()
        }
    }

    override suspend fun runFourth() {
        mutex.withLock {
            // Cancelling first keeps at most one loop alive after repeated calls.
            uploadJob?.cancel()
            uploadJob = null
            // Re-enqueues the upload worker once per interval, starting after one interval.
            uploadJob = scope.launch {
                delay(uploadIntervalMillis)
                while (true) {
                    enqueueWork()
                    delay(uploadIntervalMillis)
                }
            }
        }
    }

    private fun enqueueWork() {
        // Needs a connected network, starts after 5 seconds, and on retry backs off exponentially
        // from 1 minute.
        val workRequest = OneTimeWorkRequestBuilder<TickUploadWorker>()
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setInitialDelay(5, TimeUnit.SECONDS)
            .setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                1,
                TimeUnit.MINUTES
            )
            .build()

        SharedLogger.loggers.i(
            TickUploadScheduler::class.java.simpleName,
            "enqueue tick upload worker",
            mapOf("workRequest" to workRequest.workSpec.toString()),
            null
        )

        // APPEND_OR_REPLACE queues this after pending work of the same name, or starts a new chain
        // if that one failed or was cancelled.
        workManager.enqueueUniqueWork(
            "TickUploadWorker",
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            workRequest
        )
    }
}
