/*
 * Suspends the caller for the whole of modelDownloadScheduler.runSuspend on the given engine,
 * returning nothing itself.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.OneCmtSensorEngineController
import kotlinx.coroutines.CoroutineScope

/** Runs the engine's model download scheduler. */
internal class CollectAwaitLambda(private val engine: OneCmtSensorEngineController) {
  suspend operator fun invoke(scope: CoroutineScope) {
    engine.modelDownloadScheduler.runSuspend()
  }
}
