/*
 * Suspends the caller until awaitProcessed on the engine's gate returns.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineController
import kotlinx.coroutines.CoroutineScope

internal class PendingStateWaiter(
    private val engine: SensorEngineController,
) {
    suspend operator fun CoroutineScope.invoke() {
        engine.gate.awaitProcessed()
    }
}
