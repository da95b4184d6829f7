/*
 * Coroutine block that starts collection of the controller's model loader, suspending the caller
 * until that collection returns.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineController
import kotlinx.coroutines.CoroutineScope

class SensorEngineStartLambda(val controller: SensorEngineController) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        controller.modelLoader.collect()
    }
}
