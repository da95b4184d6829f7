/*
 * Logs a collector failure as an error through SharedLogger's delegate, tagged with the failing
 * collector's class name, with the owner's class name under the key collector and the throwable
 * attached, which may be null.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SharedLogger
import app.sensor.ConfigurableCollector
import kotlinx.coroutines.flow.FlowCollector

internal class FlowFailureLogger(private val owner: ConfigurableCollector) {
    suspend operator fun invoke(collector: FlowCollector<*>, failure: Throwable?) {
        SharedLogger.delegate.error(
            collector::class.java.simpleName,
            "Collector failure",
            hashMapOf("collector" to owner::class.java.simpleName),
            failure,
        )
    }
}
