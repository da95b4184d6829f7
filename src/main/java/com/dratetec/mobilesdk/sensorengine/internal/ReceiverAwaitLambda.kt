/*
 * Coroutine body that calls deleteAll on the owner's collectorSetReporter; the scope it receives
 * is not used otherwise.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.OneCmtSensorEngineController
import kotlinx.coroutines.CoroutineScope

class ReceiverAwaitLambda(
    private val owner: OneCmtSensorEngineController,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.collectorSetReporter.deleteAll()
    }
}
