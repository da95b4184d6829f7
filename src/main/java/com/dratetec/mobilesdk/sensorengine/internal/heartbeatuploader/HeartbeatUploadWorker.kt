package com.dratetec.mobilesdk.sensorengine.internal.heartbeatuploader

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dratetec.mobilesdk.sensorengine.internal.HeartbeatUploadCoroutine
import kotlinx.coroutines.coroutineScope

/**
 * The worker HeartbeatUploadScheduler enqueues: uploads the stored heartbeats of the running engine.
 */
class HeartbeatUploadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope { HeartbeatUploadCoroutine(this).run() as Result }
}
