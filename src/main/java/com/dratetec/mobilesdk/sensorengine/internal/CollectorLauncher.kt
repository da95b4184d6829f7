/*
 * Starts the sensor engine's startup work as sibling coroutines in a caller-supplied scope, each
 * in its own launch, so the jobs run concurrently and none waits for another. Each job is given
 * the shared controller, and the pipeline assembly job also gets the settings snapshot. Three
 * settings decide which optional jobs start: the unified pipeline mode, the sensor-flow flag and
 * the external-detector flag.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ConfigSnapshot
import app.sensor.SensorEngineController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CollectorLauncher(
    private val settings: ConfigSnapshot,
    private val config: SensorEngineController,
) {
    /**
     * Launch returns immediately, so this returns once every job is started. Launch order does not
     * mean one job's work happens before another's.
     */
    suspend fun CoroutineScope.launchCollectors() {
        launch {
            initialEventSendLambda(config)
        }
        if (settings.pipelineConfig == Xp.UNIFIED) {
            launch {
                pendingStateWaiter(config)
            }
        }
        if (settings.useSensorFlow) {
            launch {
                sensorStartLambda(config)
            }
        }
        launch {
            batteryStartLambda(config)
        }
        launch {
            delayedStartLambda(config)
        }
        launch {
            statusCollector(config)
        }
        launch {
            serviceStartJob(config)
        }
        launch {
            plannerStartJob(config)
        }
        launch {
            config.pipelineAssembly.process(settings)
        }

        if (settings.externalDetector) {
            launch {
                sensorEngineStartLambda(config)
            }
        }
        launch {
            waitForEngineLambda(config)
        }
        launch {
            awaitWorkerLambda(config)
        }
        launch {
            collectorStartRunner(config)
        }
        // This tests the negation of the external-detector flag checked above, so for a given flag
        // value only one of these two jobs starts.
        if (!settings.externalDetector) {
            launch {
                sessionCacheFlush(config)
            }
        }
        launch {
            sessionStartLambda(config)
        }
        launch {
            runPendingLambda(config)
        }
        launch {
            flushPendingTasks(config)
        }
        launch {
            awaitSignalLambda(config)
        }
        launch {
            engineStartSuspendLambda(config)
        }
        launch {
            waitForSignal(config)
        }
        launch {
            signalWaitLambda(config)
        }
        launch {
            awaitLambda(config)
        }
        launch {
            startCollectorFlowLambda(config)
        }
    }
}
