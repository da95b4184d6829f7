/*
 * Suspend block that, when started in a coroutine scope, runs the owner's sensorPlaybackRunner and
 * ignores the scope.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineController
import kotlinx.coroutines.CoroutineScope

class BeaconStepLambda(
    private val owner: SensorEngineController,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.sensorPlaybackRunner.run()
    }
}
