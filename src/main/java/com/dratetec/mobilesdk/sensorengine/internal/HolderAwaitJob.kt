package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineController2

internal class HolderAwaitJob(
    private val holder: SensorEngineController2,
) {
    suspend fun run() {
        // Suspends until the sink's await returns.
        holder.sensorFlowDataSink.await()
    }
}
