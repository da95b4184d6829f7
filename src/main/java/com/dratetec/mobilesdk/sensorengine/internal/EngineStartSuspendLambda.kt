/*
 * Suspend callback that reads the controller's drivingState on each invoke and calls fetchOnce on
 * it, so it always uses the current instance.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineController

internal fun interface EngineStartSuspendLambda {
    suspend fun invoke()
}

internal class InteralEngineStartSuspendLambda(
    private val engineHolder: SensorEngineController
) : EngineStartSuspendLambda {
    override suspend fun invoke() {
        val downloadControl = engineHolder.drivingState
        downloadControl.fetchOnce()
    }
}
