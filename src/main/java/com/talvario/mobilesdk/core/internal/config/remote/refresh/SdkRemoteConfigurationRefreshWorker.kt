/*
 * Runs one remote configuration refresh as a WorkManager coroutine job through the shared
 * configurationRefresher from SdkComponentHolder, reporting success when refresh returns and
 * failure when it throws.
 */
package com.talvario.mobilesdk.core.internal.config.remote.refresh

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.talvario.mobilesdk.core.internal.SdkComponentHolder
import com.talvario.mobilesdk.core.tminternal.logging.LogIt
import com.talvario.mobilesdk.util.tminternal.util.propagateCancellation
import kotlinx.coroutines.supervisorScope

internal class SdkRemoteConfigurationRefreshWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result = supervisorScope {
        try {
            LogIt.i(TAG, "Update running")
            SdkComponentHolder.configurationRefresher.refresh()

            Result.success()
        } catch (throwable: Throwable) {
            // Every throwable, cancellation included, first goes to propagateCancellation with a
            // cancellation log block; only if that returns is it logged as an error and the work
            // ends as failure, which WorkManager does not retry.
            throwable.propagateCancellation { LogIt.i(TAG, "Refresh cancelled", throwable = throwable) }

            LogIt.e(TAG, "Refresh error", throwable = throwable)

            Result.failure()
        }
    }

    companion object {
        private const val TAG = "RemoteConfigRefreshWorker"
    }
}
