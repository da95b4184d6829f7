/*
 * Resets the controller's collectOnlyDataHandler each time run is called.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineController

internal class ServiceStartJob(
    private val service: SensorEngineController,
) {
    suspend fun run() {
        service.collectOnlyDataHandler.reset()
    }
}
