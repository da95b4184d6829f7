package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorDataDispatcher

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PressureData

/** Submits a single pressure sample. */
internal class PressureDataSubmitter(
    private val engine: SensorDataDispatcher,
    private val data: PressureData,
) {
    /**
     * The sample goes straight to the dispatcher's delegate, with no buffering or filtering here.
     */
    suspend fun submit() {
        engine.delegate.onPressure(data)
    }
}
