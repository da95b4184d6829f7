/*
 * Logs a collector failure at error level, using the collector's simple class name as both the tag
 * and the map entry, with the cause attached.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SharedLogger
import kotlinx.coroutines.flow.FlowCollector

internal class CollectorFailureLogTask(
    private val flow: FlowCollector<*>,
    private val cause: Throwable
) {

    suspend fun run() {
        SharedLogger.logger.e(flow::class.java.simpleName, "Collector failure",
            hashMapOf("collector" to flow::class.java.simpleName), cause)
    }
}
