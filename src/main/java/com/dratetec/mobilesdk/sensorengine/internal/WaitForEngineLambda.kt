/*
 * Suspends until the controller's state data inserter completes its flush call.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineController

internal class WaitForEngineLambda(
    private val service: SensorEngineController
) {
    suspend operator fun invoke() {
        service.stateDataInserter.flush()
    }
}
