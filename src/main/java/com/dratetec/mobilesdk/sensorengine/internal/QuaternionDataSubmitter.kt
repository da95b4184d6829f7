package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorDataDispatcher

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData

/** Submits a single quaternion sample. */
internal class QuaternionDataSubmitter(
    private val engine: SensorDataDispatcher,
    private val data: QuaternionData,
) {
    /**
     * The sample goes straight to the dispatcher's delegate, with no buffering or filtering here.
     */
    suspend fun submit() {
        engine.delegate.onQuaternion(data)
    }
}
