package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorDataDispatcher
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData

internal class GyroscopeDataEmitter(
    private val sinkHolder: SensorDataDispatcher,
    private val gyroscopeData: GyroscopeData,
) {
    /**
     * The dispatcher's delegate is looked up per call, not cached.
     */
    suspend fun emit() {
        sinkHolder.delegate.onGyroscope(gyroscopeData)
    }
}
