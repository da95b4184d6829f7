package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.OneCmtSensorEngineController
import kotlinx.coroutines.CoroutineScope

class StartVersionLambda(
    private val owner: OneCmtSensorEngineController,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // Suspends for as long as the data collector's execute runs; its failure reaches the caller.
        owner.dataCollector.execute()
    }
}
