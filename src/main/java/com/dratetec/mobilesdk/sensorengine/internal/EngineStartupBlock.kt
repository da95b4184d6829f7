package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineComponents
import kotlinx.coroutines.CoroutineScope

/**
 * Launched by SensorEngineInitializer.createEngine right after the engine graph is built: starts
 * the engine's managers, and stays suspended for as long as their start runs.
 */
internal class EngineStartupBlock(
    private val engine: SensorEngineComponents,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        engine.managers.start()
    }
}
