package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.OneCmtSensorEngineController
import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until the logger's execute returns. The value is discarded.
 */
internal suspend fun CoroutineScope.awaitLogger(controller: OneCmtSensorEngineController) {
    controller.logger.execute()
}
