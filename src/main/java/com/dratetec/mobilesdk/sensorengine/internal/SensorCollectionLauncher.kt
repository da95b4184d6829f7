/*
 * Starts the engine's startup steps as seven sibling coroutines in the given scope and returns
 * only the Job of the last one. The launches run concurrently, so launch order sets no completion
 * order and no step waits for another.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class SensorCollectionLauncher(
    private val scope: CoroutineScope,
    private val engine: SensorEngineController
) {
    fun launch(): Job {
        scope.launch {
            BeaconStepLambda(engine).run()
        }
        scope.launch {
            SensorDelayCoroutine(engine).invoke()
        }
        scope.launch {
            ProcessQueueLambda(engine).run()
        }
        scope.launch {
            StartRecordingLambda(engine).run()
        }
        scope.launch {
            StartCollectLambda(engine).run()
        }
        scope.launch {
            EngineStartupCoroutine(engine).run()
        }

        // Cancelling this returned job leaves the other six running; cancelling the scope stops
        // all seven.
        return scope.launch {
            ServiceStepLambda2(engine).run()
        }
    }
}
