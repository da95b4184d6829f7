/*
 * Launches the coordinator's state flow collector and, separately, the collection of its download
 * trigger stream into a model download collector.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ModelDownloadCollector
import app.sensor.ModelDownloadCoordinator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ServiceStarter(private val owner: ModelDownloadCoordinator) {
    fun start(scope: CoroutineScope): Job {
        scope.launch {
            owner.stateFlowCollector()
        }
        // Only the trigger job is returned, so cancelling it leaves the state collector job
        // running.
        return scope.launch {
            owner.modelDownloadTriggers.stream()
                .collect(
                    ModelDownloadCollector(
                        owner,
                        1
                    )
                )
        }
    }
}
