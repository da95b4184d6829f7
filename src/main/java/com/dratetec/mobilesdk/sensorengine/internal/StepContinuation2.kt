/*
 * Calls upload with two null arguments on the held SensorFlowWrapper, whose type is non-nullable.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorFlowWrapper

@Suppress("ComplexMethod", "LongMethod", "ReturnCount", "Throw", "UNCHECKED_CAST")
private class StepContinuation2(private val owner: SensorFlowWrapper) {
    suspend fun run() {
        owner.upload(null, null)
    }
}
