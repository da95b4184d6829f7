/*
 * Runs as a WorkManager coroutine worker: doWork opens a coroutine scope, hands it to a new
 * TickUploadRunJob, and returns that job's Result as the outcome of the work.
 */
package com.dratetec.mobilesdk.sensorengine.internal.tickuploader

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dratetec.mobilesdk.sensorengine.internal.TickUploadRunJob
import kotlinx.coroutines.coroutineScope

/**
 * Uploads the tick files of the running engine now.
 */
class TickUploadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope { TickUploadRunJob().run(this) }
}
