/*
 * Calls prepareForStop on the held SensorFlowManagerProvider, which must be non-null when run
 * executes.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorFlowManagerProvider

@Suppress("ComplexMethod", "LongMethod", "ReturnCount", "Throw", "UNCHECKED_CAST")
private class StopContinuation(private val stopper: SensorFlowManagerProvider?) {
    suspend fun run() {
        stopper!!.prepareForStop()
    }
}
