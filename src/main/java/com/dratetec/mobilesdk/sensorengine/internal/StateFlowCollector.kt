/*
 * Collects the model store's download trigger flow, passing each value to a ModelDownloadCollector
 * created with the coordinator and 0.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ModelDownloadCollector
import app.sensor.ModelDownloadCoordinator
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.collectStateFlow(coordinator: ModelDownloadCoordinator) = with(coordinator) {
    coordinator.modelStore.modelDownloadTriggers().collect(ModelDownloadCollector(this, 0))
}
