package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.MetricsReporter2

internal class PerSinkDispatcher(
    private val sinks: MetricsReporter2,
    private val eventName: String,
) {
    suspend fun dispatch() {
        val iterator = sinks.recorders.iterator()
        // Each recorder receives the same event name. With no recorders, nothing happens.
        while (iterator.hasNext()) {
            iterator.next().put(eventName)
        }
    }
}
