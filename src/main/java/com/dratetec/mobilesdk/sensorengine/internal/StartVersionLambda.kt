package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineController2
import kotlinx.coroutines.CoroutineScope

class StartVersionLambda(
    private val owner: SensorEngineController2,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // Suspends for as long as the data collector's execute runs; its failure reaches the caller.
        owner.dataCollector.execute()
    }
}
