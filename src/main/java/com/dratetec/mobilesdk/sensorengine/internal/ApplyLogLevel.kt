package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorDataDispatcher
import com.talvario.sdk.sensorflowinterface.SensorFlowLogLevel

internal class ApplyLogLevel(
    private val loggerHolder: SensorDataDispatcher,
    private val level: SensorFlowLogLevel
) {

    /**
     * Passes the level to the sensor flow on every run; nothing is cached here.
     */
    suspend fun run() {
        loggerHolder.sensorFlowHost.sensorFlow.setLogLevel(level)
    }
}
