/*
 * Calls sendCounts on the outer metrics collector with null, suspending until it returns.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.MetricsCollector

internal class ThrottledSendContinuation(private val outer: MetricsCollector) {
    suspend fun run() = outer.sendCounts(null)
}
