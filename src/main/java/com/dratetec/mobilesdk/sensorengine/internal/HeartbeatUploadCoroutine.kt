package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorFilterUtils
import app.sensor.SensorUtils
import app.sensor.SharedLogger
import app.sensor.UploadTaskRunner
import app.sensor.tagFor
import androidx.work.j_2
import androidx.work.k_2
import androidx.work.m_2
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

internal class HeartbeatUploadCoroutine(private val scope: CoroutineScope) {
    suspend fun run(): Any {
        try {
            SharedLogger.logInfo(scope::class.java.simpleName, "Heartbeat upload started.", emptyMap(), null)
            // With no shared SensorUtils instance, the upload is skipped and m_2.a() is still
            // returned.
            SensorUtils.sharedInstance?.let { sensorUtils -> UploadTaskRunner(sensorUtils.uploadSource).awaitUploadBatch() }
            return m_2.a()
        } catch (cancellationError: CancellationException) {
            // This catch must stay ahead of the Exception branch. CancellationException is itself
            // an Exception and would otherwise be reported as a failure.
            SharedLogger.logger.info(tagFor(scope, SharedLogger), "Cancellation error in heartbeat upload.", emptyMap(), cancellationError)
            SensorFilterUtils.handleCancellation(cancellationError, null)
            return j_2()
        } catch (error: Exception) {
            SharedLogger.logger.error(tagFor(scope, SharedLogger), "Error in heartbeat upload.", emptyMap(), error)
            return k_2()
        }
    }
}
