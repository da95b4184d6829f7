/*
 * Clears the owning controller's planner by calling its wipe method.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineController

internal class PlannerStartJob(
    private val owner: SensorEngineController,
) {
    suspend fun run() {
        owner.planner.wipe()
    }
}
