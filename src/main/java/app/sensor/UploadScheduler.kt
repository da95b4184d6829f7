/*
 * Queues network-constrained upload work under one unique WorkManager name and serialises every
 * lifecycle call with a mutex. Start and pause each queue one upload, and pause also cancels the
 * periodic loop. Resume replaces any loop with one that queues an upload every hour. Stop cancels
 * both the loop and the unique work.
 */
package app.sensor

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.dratetec.mobilesdk.sensorengine.internal.uploader.UploadWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.TimeUnit

/**
 * Schedules periodic uploads using WorkManager
 */
class UploadScheduler(
    private val workManager: WorkManager,
    private val coroutineScope: CoroutineScope
) : LifecycleActions {

    /**
     * This mutex is not reentrant, so enqueueUploadWorker must never take it again while a caller
     * already holds it.
     */
    private val mutex = Mutex()
    /**
     * This is non-null only between a resume and the next stop, pause or resume.
     */
    private var uploadJob: Job? = null

    companion object {
        /**
         * One hour, which is 3,600,000 ms.
         */
        private val PERIOD_MILLIS = TimeUnit.HOURS.toMillis(1)
    }

    override suspend fun start() =
        mutex.withLock {
            enqueueUploadWorker()
        }

    override suspend fun stop() {
        mutex.withLock {
            // The loop is cancelled first, so it does not schedule more uploads after the unique
            // work below is cancelled.
            uploadJob?.cancel()
            uploadJob = null
            // This name must match the unique name used in enqueueUploadWorker, or the queued work
            // would survive stop.
            workManager.cancelUniqueWork("UploadWorker")
        }
    }

    override suspend fun pause() =
        mutex.withLock {
            uploadJob?.cancel()
            uploadJob = null
            // Unlike stop, pause still queues a single upload after ending the loop.
            enqueueUploadWorker()
        }

    override suspend fun resume() =
        mutex.withLock {
            // Cancelling any earlier loop stops a repeated resume from leaving two loops that each
            // queue uploads.
            uploadJob?.cancel()
            uploadJob = null
            uploadJob =
                coroutineScope.launch {
                    // The first upload is queued only after a full hour has passed. The loop ends
                    // only through cancellation by stop, pause, a later resume or the end of the
                    // scope.
                    while (true) {
                        delay(PERIOD_MILLIS)
                        enqueueUploadWorker()
                    }
                }
        }

    /**
     * Enqueues the upload worker
     */
    private fun enqueueUploadWorker() {
        val constraints =
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

        val uploadWorkRequest =
            OneTimeWorkRequestBuilder<UploadWorker>()
                .setConstraints(constraints)
                .setBackoffCriteria(
                    backoffPolicy = BackoffPolicy.EXPONENTIAL,
                    backoffDelay = 1,
                    timeUnit = TimeUnit.MINUTES
                )
                .build()

        val logParams = mapOf(
            "workRequest" to uploadWorkRequest.workSpec.toString()
        )
        SharedLogger.debug(
                UploadScheduler::class.java.simpleName,
                "enqueue upload worker",
                metadata = logParams
            )

        // APPEND_OR_REPLACE chains a new request after any pending or running one, so uploads run
        // one after another. It starts a fresh chain if the previous one failed or was cancelled.
        workManager.enqueueUniqueWork(
            "UploadWorker",
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            uploadWorkRequest
        )
    }
}
