/*
 * Calls deleteAll on the engine's collector set reporter, suspending until it returns.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineController

internal class ServiceStepLambda2(private val engine: SensorEngineController) {
    suspend fun run() {
        engine.collectorSetReporter.deleteAll()
    }
}
