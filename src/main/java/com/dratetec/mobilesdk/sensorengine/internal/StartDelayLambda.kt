package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.OneCmtSensorEngineController
import kotlinx.coroutines.CoroutineScope

class StartDelayLambda(private val service: OneCmtSensorEngineController) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Delegates directly to the driving state's fetchOnce; the scope argument is not consulted.
        service.drivingState.fetchOnce()
    }
}
