/*
 * Suspending task whose run calls enableSensorEngine(false) on the owner and returns its result.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineFacade

internal class EnableEngineContinuation(
    private val owner: SensorEngineFacade
) {

    suspend fun run() =
        owner.enableSensorEngine(false)
}
