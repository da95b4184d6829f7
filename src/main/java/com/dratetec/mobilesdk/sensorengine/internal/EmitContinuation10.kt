/*
 * Calls emit with null on the held SensorTypeFilter; the owner must be non-null when run executes.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorTypeFilter

@Suppress("ComplexMethod", "LongMethod", "ReturnCount", "Throw", "UNCHECKED_CAST")
private class EmitContinuation10(private val owner: SensorTypeFilter?) {
    suspend fun run() {
        owner!!.emit(null)
    }
}
