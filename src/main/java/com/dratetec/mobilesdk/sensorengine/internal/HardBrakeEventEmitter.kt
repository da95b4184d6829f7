/*
 * Emits one hard-brake event, fixed at construction, into the detector's hardBrakeEventFlow. Each
 * call emits that same event instance, so it is not rebuilt per emit.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.EngineHardBrakeDetector
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.hardbrake.SensorEngineHardBrakeEvent

fun interface HardBrakeEventEmitter {
    suspend fun emitEvent()
}

internal class hardbrakeEventEmitter(
    private val sensorHolder: EngineHardBrakeDetector,
    private val event: SensorEngineHardBrakeEvent
) : HardBrakeEventEmitter {
    override suspend fun emitEvent() {
        sensorHolder.hardBrakeEventFlow.emit(event)
    }
}
