/*
 * Passes the heartbeat on/off flag unchanged to the manager's delegate, adding no logic of its
 * own.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DelegatingRecordingManager

internal suspend fun EnableHeartbeatLambda(manager: DelegatingRecordingManager, enabled: Boolean) {
    manager.delegate.enableHeartbeat(enabled)
}
