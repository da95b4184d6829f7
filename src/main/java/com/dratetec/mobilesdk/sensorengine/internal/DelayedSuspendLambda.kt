/*
 * Coroutine body that runs the controller's tripStateSource and ignores the scope argument it is
 * given.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.OneCmtSensorEngineController
import kotlinx.coroutines.CoroutineScope

class DelayedSuspendLambda(private val service: OneCmtSensorEngineController) {
    suspend operator fun invoke(scope: CoroutineScope) {
        service.tripStateSource.run()
    }
}
