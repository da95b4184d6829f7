/*
 * Calls emit on the outer processing collector with null, suspending until it returns.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ProcessingCollector

internal class SensorFlowEmitContinuation(private val outer: ProcessingCollector) {
    suspend fun run() = outer.emit(null)
}
