package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineController2
import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until the logger's execute returns. The value is discarded.
 */
internal suspend fun CoroutineScope.awaitLogger(controller: SensorEngineController2) {
    controller.logger.execute()
}
