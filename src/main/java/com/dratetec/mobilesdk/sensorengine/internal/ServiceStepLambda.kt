/*
 * Coroutine body that runs the owner's sensorRecorderRunner, unlike BeaconStepLambda, which runs
 * sensorPlaybackRunner; the scope is unused.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineController
import kotlinx.coroutines.CoroutineScope

class ServiceStepLambda(
    private val owner: SensorEngineController,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.sensorRecorderRunner.run()
    }
}
