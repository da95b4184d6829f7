/*
 * Suspending task that calls onReady on the owner's status tracker.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineController

internal class FlushPendingTasks(
    private val owner: SensorEngineController
) {

    suspend fun run() {
        owner.statusTracker.onReady()
    }
}
