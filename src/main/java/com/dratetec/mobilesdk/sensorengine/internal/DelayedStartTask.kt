/*
 * Starts the owner controller's logout data reset and suspends until that start call returns.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.OneCmtSensorEngineController

internal class DelayedStartTask(private val owner: OneCmtSensorEngineController) {
    suspend fun run() {
        owner.logoutDataReset.start()
    }
}
