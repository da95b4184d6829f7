/*
 * Launches three child coroutines in the given scope, each built from the controller, and returns
 * without waiting for any of them to finish.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.OneCmtSensorEngineController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class UploadScopeCoroutine(private val controller: OneCmtSensorEngineController) : suspend (CoroutineScope) -> Job {
    override suspend fun invoke(scope: CoroutineScope): Job {
        scope.launch { DelayedStartTask(controller).run() }
        scope.launch { ConfigStepLambda(controller).invoke(this) }
        // Only this third Job goes back to the caller, so the first two launches are reachable
        // only through the scope.
        return scope.launch { ReceiverAwaitLambda(controller).invoke(this) }
    }
}
