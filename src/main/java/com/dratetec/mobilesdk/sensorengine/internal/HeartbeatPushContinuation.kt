package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.RecordingManagerDelegate
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.SensorEngineHeartbeatPushData

internal class HeartbeatPushContinuation(private val generator: RecordingManagerDelegate, private val pushData: SensorEngineHeartbeatPushData) {

    /**
     * Hands the stored push data to the generator and returns its result.
     */
    suspend fun run() = generator.generateHeartbeatForPush(pushData)
}
