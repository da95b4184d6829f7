package com.dratetec.mobilesdk.sensorengine.internal.tickuploader

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dratetec.mobilesdk.sensorengine.internal.TickPurgeWorkerJob
import kotlinx.coroutines.coroutineScope

/**
 * The worker TickFilePurgeScheduler runs every 12 hours: purges the tick files of the running engine.
 */
class TickFilePurgeWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope { TickPurgeWorkerJob().run(this) as Result }
}
