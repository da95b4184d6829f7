/*
 * Runs the engine's pipeline assembly on the configuration fixed at construction, so each call
 * processes that same configuration again.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.OneCmtSensorEngineController
import app.sensor.RecordingConfiguration
import kotlinx.coroutines.CoroutineScope

internal class StateUpdateAction(
    private val engine: OneCmtSensorEngineController,
    private val event: RecordingConfiguration,
) {
    suspend operator fun invoke() {
        engine.pipelineAssembly.process(event)
    }
}
