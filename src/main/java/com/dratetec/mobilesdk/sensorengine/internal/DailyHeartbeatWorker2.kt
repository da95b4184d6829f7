package com.dratetec.mobilesdk.sensorengine.internal

import androidx.work.k_2
import androidx.work.m_2
import app.sensor.RetryingUploader
import app.sensor.SensorUtils
import app.sensor.SharedLogger
import app.handleCancellation
import kotlinx.coroutines.CoroutineScope

/** Runs the daily heartbeat and reports the worker result. */
class DailyHeartbeatWorker2 {
    suspend fun run(worker: CoroutineScope): Any {
        return try {
            SharedLogger.logger.info(worker.javaClass.simpleName, "Daily heartbeat worker started", emptyMap(), null)
            // When SensorUtils.component is null, no upload runs and the worker still returns
            // m_2.a().
            SensorUtils.component?.let { RetryingUploader(it.dependency) }?.processUpload(
                HeartbeatReason.TIMER_DAILY, null
            )
            m_2.a()
        } catch (e: Exception) {
            // Any exception, including a failed upload, reaches handleCancellation before it is
            // logged and the worker returns k_2().
            e.handleCancellation(HeartbeatErrorCallback(worker, e))
            SharedLogger.logger.error(worker.javaClass.simpleName, "Error in daily heartbeat worker", emptyMap(), e)
            k_2()
        }
    }
}
