/*
 * Suspends the caller for the whole of noLoManager.refresh on the given engine, returning nothing
 * itself.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineController
import kotlinx.coroutines.CoroutineScope

/** Refreshes the engine's manager. */
internal class StartCollectorFlowLambda(private val engine: SensorEngineController) {
  suspend operator fun invoke(scope: CoroutineScope) {
    engine.noLoManager.refresh()
  }
}
