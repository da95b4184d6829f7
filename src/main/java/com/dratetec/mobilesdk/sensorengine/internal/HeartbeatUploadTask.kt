/*
 * Loads stored heartbeats and uploads them while holding the uploader's upload mutex, or logs a
 * debug message when none are stored.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.HeartbeatUploadJob
import app.sensor.SharedLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

internal class HeartbeatUploadTask(private val uploader: HeartbeatUploadJob) {
    suspend fun run(scope: CoroutineScope) {
        // The lock covers both the load and the upload, so a second run waits and cannot load
        // heartbeats that are still being uploaded.
        uploader.uploadMutex.withLock {
            val heartbeats = uploader.heartbeatRepository.loadHeartbeats()
            if (heartbeats.isEmpty()) {
                val map = mapOf<String, Any?>()
                // The log tag is the simple class name of the passed scope, not of this task.
                val tag = scope.javaClass.simpleName
                SharedLogger.loggers.debug(tag, "No heartbeats to upload.", map, null)
            } else {
                uploader.uploadHeartbeats(heartbeats)
            }
        }
    }
}
