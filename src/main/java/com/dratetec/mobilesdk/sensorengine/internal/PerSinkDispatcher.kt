/*
 * Puts one event name into every recorder in the registry, in iteration order. With no recorders,
 * it does nothing.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.MetricsRecorderRegistry

internal class PerSinkDispatcher(
    private val sinks: MetricsRecorderRegistry,
    private val eventName: String,
) {
    suspend fun dispatch() {
        val iterator = sinks.recorders.iterator()
        while (iterator.hasNext()) {
            iterator.next().put(eventName)
        }
    }
}
