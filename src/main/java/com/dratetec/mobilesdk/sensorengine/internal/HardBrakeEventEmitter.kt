package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.HardBrakeDetector2
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.hardbrake.SensorEngineHardBrakeEvent

fun interface HardBrakeEventEmitter {
    suspend fun emitEvent()
}

internal class hardbrakeEventEmitter(
    private val sensorHolder: HardBrakeDetector2,
    private val event: SensorEngineHardBrakeEvent
) : HardBrakeEventEmitter {
    override suspend fun emitEvent() {
        // The same event instance is emitted on every call.
        sensorHolder.hardBrakeEventFlow.emit(event)
    }
}
