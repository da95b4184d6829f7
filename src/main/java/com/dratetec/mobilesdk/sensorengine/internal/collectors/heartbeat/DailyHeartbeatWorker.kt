package com.dratetec.mobilesdk.sensorengine.internal.collectors.heartbeat

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dratetec.mobilesdk.sensorengine.internal.DailyHeartbeatTask
import kotlinx.coroutines.coroutineScope

/**
 * The worker HeartbeatScheduler schedules daily: makes and uploads a TIMER_DAILY heartbeat.
 */
class DailyHeartbeatWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope { DailyHeartbeatTask().run(this) as Result }
}
