package com.dratetec.mobilesdk.sensorengine.internal

import androidx.work.ListenableWorker
import app.sensor.RetryingUploader
import app.sensor.SensorUtils
import app.sensor.SharedLogger
import app.sensor.SensorFilterUtils
import kotlinx.coroutines.CoroutineScope

/** Runs the daily heartbeat and reports the worker result. */
class DailyHeartbeatTask {
    suspend fun run(worker: CoroutineScope): Any {
        return try {
            SharedLogger.logger.info(worker.javaClass.simpleName, "Daily heartbeat worker started", emptyMap(), null)
            // When SensorUtils.sharedInstance is null, no upload runs and the worker still returns
            // success().
            SensorUtils.sharedInstance?.let { RetryingUploader(it.core) }?.upload(
                HeartbeatReason.TIMER_DAILY, null
            )
            ListenableWorker.Result.success()
        } catch (e: Exception) {
            // Any exception, including a failed upload, reaches handleCancellation before it is
            // logged and the worker returns failure().
            SensorFilterUtils.handleCancellation(e, HeartbeatErrorCallback(worker, e))
            SharedLogger.logger.error(worker.javaClass.simpleName, "Error in daily heartbeat worker", emptyMap(), e)
            ListenableWorker.Result.failure()
        }
    }
}
