package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineSession
import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until the logger's await returns. The value is discarded.
 */
internal suspend fun CoroutineScope.awaitLogger(controller: SensorEngineSession) {
    controller.logger.await()
}
