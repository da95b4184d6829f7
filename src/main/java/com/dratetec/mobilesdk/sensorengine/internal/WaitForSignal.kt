/*
 * Ignores the given scope and calls run() on the owner's sessionTracker.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineController
import kotlinx.coroutines.CoroutineScope

class WaitForSignal(val owner: SensorEngineController) {
    suspend operator fun invoke(scope: CoroutineScope) {
        owner.sessionTracker.run()
    }
}
