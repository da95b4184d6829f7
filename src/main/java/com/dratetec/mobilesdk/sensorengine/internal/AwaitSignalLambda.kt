/*
 * Suspends until the controller's impact reporter signals, by delegating to its awaitSignal call.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineController

internal class AwaitSignalLambda(
    private val service: SensorEngineController,
) {
    suspend fun run() {
        service.impactReporter.awaitSignal()
    }
}
