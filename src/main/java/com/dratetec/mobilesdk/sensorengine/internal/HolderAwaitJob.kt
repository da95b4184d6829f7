/*
 * Suspends the caller until the controller's sensorFlowDataSink await call returns.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.OneCmtSensorEngineController

internal class HolderAwaitJob(
    private val holder: OneCmtSensorEngineController,
) {
    suspend fun run() {
        holder.sensorFlowDataSink.await()
    }
}
