/*
 * Calls flush on the outer collector with timestamp 0L, suspending until it returns.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.CounterFlushCollector

internal class DelayedSendContinuation(private val outer: CounterFlushCollector) {
    suspend fun run() = outer.flush(timestamp = 0L)
}
