package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineController2
import kotlinx.coroutines.CoroutineScope

class DelayedSuspendLambda(private val service: SensorEngineController2) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Delegates directly to the trip state source's run; the scope argument is not consulted.
        service.tripStateSource.run()
    }
}
