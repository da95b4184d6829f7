/*
 * Runs uploadHeartbeats with a null argument on the held HeartbeatUploadWorker, which must be
 * non-null when run is called.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.HeartbeatUploadWorker

@Suppress("ComplexMethod", "LongMethod", "ReturnCount", "Throw", "UNCHECKED_CAST")
private class EventProcessingContinuation(private val owner: HeartbeatUploadWorker?) {
    suspend fun run() {
        owner!!.uploadHeartbeats(null)
    }
}
