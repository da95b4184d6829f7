package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineController2
import engine.SessionEvent2
import kotlinx.coroutines.CoroutineScope

internal class StateUpdateAction(
    private val engine: SensorEngineController2,
    private val event: SessionEvent2,
) {
    /**
     * Passes the same fixed event to the state machine on every call.
     */
    suspend operator fun CoroutineScope.invoke() {
        engine.sm.process(event)
    }
}
