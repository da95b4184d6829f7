/*
 * Logs a failure raised while emitting to a flow collector as an error through the shared loggers,
 * with the collector's simple class name as tag and metadata.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SharedLogger
import kotlinx.coroutines.flow.FlowCollector

internal class CollectorEmissionFailureLogger {
    suspend operator fun invoke(collector: FlowCollector<*>, cause: Throwable) {
        val tag = collector.javaClass.simpleName
        val metadata = hashMapOf("collector" to collector.javaClass.simpleName)
        SharedLogger.loggers.error(
            tag,
            "Collector emission failure",
            metadata,
            cause
        )
    }
}
