/*
 * Collects the recording manager's StateDataInserter flow into a DelegatingFlowCollector built
 * with the runner, suspending until that flow ends.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.CollectorRunner
import app.sensor.DelegatingFlowCollector
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.stateDataInserterJob(runner: CollectorRunner) {
    runner.recordingManager
        .createFlow("StateDataInserter")
        .collect(DelegatingFlowCollector(4, runner))
}
