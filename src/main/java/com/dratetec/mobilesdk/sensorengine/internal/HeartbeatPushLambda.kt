package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DelegatingRecordingManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.SensorEngineHeartbeatPushData

/** Forwards the heartbeat push data to the delegate recording manager. */
class HeartbeatPushLambda(
    private val provider: DelegatingRecordingManager,
    private val data: SensorEngineHeartbeatPushData,
) {
    suspend operator fun invoke() {
        // Suspends until the delegate's heartbeat generation returns. The push data is passed on
        // without checks.
        provider.delegate.generateHeartbeatForPush(data)
    }
}
