/*
 * Calls emit on the outer map collector with null, suspending until it returns.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.FlowMapCollector

internal class SinkEmitContinuation2(private val outer: FlowMapCollector) {
    suspend fun run() = outer.emit(null)
}
