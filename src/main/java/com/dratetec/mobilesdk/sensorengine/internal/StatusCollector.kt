/*
 * Calls run on this controller's wakeLockController and returns its result.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineController
import kotlinx.coroutines.CoroutineScope

internal suspend fun SensorEngineController.collectStatus(scope: CoroutineScope) = with(scope) {
    wakeLockController.run()
}
