package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorDataDispatcher

internal class MapSendLambda(
    private val dispatcher: SensorDataDispatcher,
    private val values: Map<String, Any>,
) {
    /**
     * Forwards the stored map to the dispatcher's delegate on every call.
     */
    suspend fun run() {
        dispatcher.delegate.onValues(values)
    }
}
