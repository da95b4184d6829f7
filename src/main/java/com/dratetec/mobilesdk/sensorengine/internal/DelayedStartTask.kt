package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineController2

internal class DelayedStartTask(private val owner: SensorEngineController2) {
    suspend fun run() {
        // Only step is the logout data reset. No delay happens here.
        owner.logoutDataReset.start()
    }
}
