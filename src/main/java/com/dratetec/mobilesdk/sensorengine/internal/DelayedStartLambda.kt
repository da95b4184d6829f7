/*
 * Coroutine body that runs the controller's shutdownActions and ignores the scope it receives.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineController
import kotlinx.coroutines.CoroutineScope

class DelayedStartLambda(private val service: SensorEngineController) {
    suspend operator fun invoke(scope: CoroutineScope) {
        service.shutdownActions.run()
    }
}
