package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SharedLogger
import kotlinx.coroutines.CoroutineScope

/**
 * Logs a cancelled daily heartbeat run at info level, with the exception attached; the daily
 * heartbeat worker hands it to handleCancellation.
 */
internal class HeartbeatErrorCallback(private val worker: CoroutineScope, private val e: Exception) : () -> Unit {

    override fun invoke() {
        SharedLogger.i(worker.javaClass.simpleName, "Cancellation error in daily heartbeat worker", emptyMap(), e)
    }
}
