/*
 * Runs one crash settings refresh as a WorkManager coroutine worker by taking the shared crash
 * timer from ComponentHolder, casting it to InitAwaitDailyRefresh and calling run. The worker
 * reports success only if run returns normally. Cancellation is logged and handed to
 * propagateCancellation, and any other throwable is logged as an error and reported as failure.
 */
package com.talvario.mobilesdk.crash.internal.settings.dailyrefresh

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.talvario.mobilesdk.crash.internal.ComponentHolder
import com.talvario.mobilesdk.crash.internal.CrashLoggerImpl
import com.talvario.mobilesdk.crash.internal.InitAwaitDailyRefresh
import com.talvario.mobilesdk.util.tminternal.util.propagateCancellation
import kotlinx.coroutines.supervisorScope
import java.util.concurrent.CancellationException

/**
 * Worker that triggers a refresh of the crash settings.
 */
internal class DailyRefreshWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = supervisorScope {
        try {
            CrashLoggerImpl.i(REFRESH_LOG_TAG, "Refresh running")
            // If crashTimer is null or of another type, this cast throws, and the Throwable catch
            // below turns that into a failure result.
            val initAwaitDailyRefresh = ComponentHolder.crashTimer as InitAwaitDailyRefresh
            initAwaitDailyRefresh.run()
            return@supervisorScope Result.success()
        } catch (cancellationError: CancellationException) {
            // Coroutine cancellation arrives as this exception type, so this catch has to come
            // before the general Throwable catch to keep cancellation from being logged as an
            // error.
            CrashLoggerImpl.i(REFRESH_LOG_TAG, "Refresh cancellation error", e = cancellationError)

            // Pass the error to the coroutine library to handle it appropriately:
            cancellationError.propagateCancellation()
            Result.failure()
        } catch (throwable: Throwable) {
            CrashLoggerImpl.e(REFRESH_LOG_TAG, "Refresh error", e = throwable)
            Result.failure()
        }
    }

    companion object {
        const val REFRESH_TAG = "CrashSettingsDailyRefresh"
        private const val REFRESH_LOG_TAG = "crashSettingsDailyRefresh"
    }
}
