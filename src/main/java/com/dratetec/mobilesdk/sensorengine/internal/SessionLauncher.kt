package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ConfigSnapshot
import app.sensor.SensorEngineController2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SessionLauncher(
    private val owner: SensorEngineController2,
    private val settings: ConfigSnapshot,
) {
    /**
     * Each task starts in its own child coroutine of the receiver scope, so launch order does not
     * make one wait for another.
     */
    suspend fun CoroutineScope.launchAll() {
        launch {
            scopedInvokeLambda(owner)
        }
        launch {
            waitLambda(owner)
        }
        launch {
            collectAwaitLambda(owner)
        }
        launch {
            // This is the only task here that also receives the settings snapshot.
            stateUpdateAction(owner, settings)
        }
        launch {
            startVersionLambda(owner)
        }
        launch {
            startDelayLambda(owner)
        }
        launch {
            delayedSuspendLambda(owner)
        }
        launch {
            deferredAwaiter(owner)
        }
        launch {
            holderAwaitJob(owner)
        }
    }
}
