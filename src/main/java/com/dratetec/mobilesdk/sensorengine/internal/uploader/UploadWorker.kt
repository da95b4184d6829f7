package com.dratetec.mobilesdk.sensorengine.internal.uploader

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dratetec.mobilesdk.sensorengine.internal.fileUploadWorker
import kotlinx.coroutines.coroutineScope

/**
 * The worker UploadScheduler enqueues (unique name "UploadWorker"): one upload pass of the running engine.
 */
class UploadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope { fileUploadWorker() }
}
