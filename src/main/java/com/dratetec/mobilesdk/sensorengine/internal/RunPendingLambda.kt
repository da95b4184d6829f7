/*
 * Suspending body that shuts down the controller's geofence helper when launched in a coroutine;
 * the scope is unused.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineController

/**
 * Shuts down the controller's geofence helper.
 */
internal class RunPendingLambda(private val owner: SensorEngineController) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        owner.geofenceHelper.shutdown()
    }
}
