package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineController2
import kotlinx.coroutines.CoroutineScope

class ReceiverAwaitLambda(
    private val owner: SensorEngineController2,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Deletes all entries of collectorSetReporter within the caller's coroutine scope.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        owner.collectorSetReporter.deleteAll()
    }
}
