/*
 * Suspending function of a scope that launches the recording session's startup jobs concurrently
 * as children of that scope. Each job gets its own launch and is built from the controller, and
 * one job is also given the recording configuration.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.RecordingConfiguration
import app.sensor.OneCmtSensorEngineController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SessionLauncher(
    private val owner: OneCmtSensorEngineController,
    private val settings: RecordingConfiguration,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Returns once every job is launched, without waiting for any of them to finish.
     */
    override suspend fun invoke(scope: CoroutineScope): Unit = with(scope) {
        launch {
            owner.scopedInvokeLambda()
        }
        launch {
            owner.waitLambda()
        }
        launch {
            // Here this is the new child coroutine's scope, not the outer one, so the lambdas that
            // take a scope receive the child.
            CollectAwaitLambda(owner)(this)
        }
        launch {
            StateUpdateAction(owner, settings)()
        }
        launch {
            StartVersionLambda(owner)(this)
        }
        launch {
            StartDelayLambda(owner)(this)
        }
        launch {
            DelayedSuspendLambda(owner)(this)
        }
        launch {
            awaitLogger(owner)
        }
        launch {
            HolderAwaitJob(owner).run()
        }
    }
}
