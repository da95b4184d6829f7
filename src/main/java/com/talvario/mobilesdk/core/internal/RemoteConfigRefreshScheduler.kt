/*
 * run builds a periodic request for SdkRemoteConfigurationRefreshWorker that needs a connected
 * network, and enqueues it under WORK_NAME.
 */
package com.talvario.mobilesdk.core.internal

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.talvario.mobilesdk.core.internal.config.remote.refresh.SdkRemoteConfigurationRefreshWorker
import java.util.concurrent.TimeUnit

/**
 * Schedules the daily remote configuration refresh; an already scheduled refresh is kept.
 */
internal class RemoteConfigRefreshScheduler(
    private val workManager: WorkManager,
) : SuspendJob {
    override suspend fun run() {
        val request = PeriodicWorkRequestBuilder<SdkRemoteConfigurationRefreshWorker>(1, TimeUnit.DAYS)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        // KEEP leaves an existing job with this name in place, so repeated runs neither duplicate
        // it nor restart its period. A changed interval or constraint does not reach a job that is
        // already enqueued.
        workManager.enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
    }

    companion object {
        const val WORK_NAME = "SdkRemoteConfigurationRefresh"
    }
}
