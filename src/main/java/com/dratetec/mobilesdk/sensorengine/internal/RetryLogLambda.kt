/*
 * Logs how a named retry ended, using the collector's class name as the tag: cancellation is
 * logged at debug level, and any other error at wtf level with the throwable attached.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SharedLogger

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.FlowCollector

class RetryLogLambda(private val name: String) {
    suspend operator fun invoke(collector: FlowCollector<*>, error: Throwable) {
        // Coroutine cancellation on the JVM throws this type, so cancelled flows take this branch.
        if (error is CancellationException) {
            SharedLogger.debug(
                collector.javaClass.simpleName,
                "Retry $name cancelled",
                emptyMap(),
                null
            )
        } else {
            SharedLogger.wtf(
                collector.javaClass.simpleName,
                "Retry $name gave up",
                emptyMap(),
                error
            )
        }
    }
}
