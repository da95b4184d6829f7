/*
 * Same step for OneCmtSensorEngineController: invoking it runs the owner's sensorPlaybackRunner,
 * and the scope it receives is not used.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.OneCmtSensorEngineController
import kotlinx.coroutines.CoroutineScope

class ConfigStepLambda(
    private val owner: OneCmtSensorEngineController,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.sensorPlaybackRunner.run()
    }
}
