/*
 * Logs an impact alert flow failure at error level with the thrown error attached, and returns
 * normally without rethrowing it.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SharedLogger
import kotlinx.coroutines.flow.FlowCollector

/**
 * Logs failures of the impact alert flow.
 */
class ImpactAlertErrorHandler : suspend (FlowCollector<*>, Throwable) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<*>,
        error: Throwable
    ) {
        // The log is tagged with the collector's runtime class name.
        SharedLogger.instance.logger.e(
            collector.javaClass.simpleName,
            "Impact alert processing failure",
            emptyMap(),
            error
        )
    }
}
