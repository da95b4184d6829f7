/*
 * Each run call disables the heartbeat by passing false to the owner.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.RecordingManagerDelegate

class HeartbeatToggleContinuation(private val owner: RecordingManagerDelegate) {
    suspend fun run() {
        owner.enableHeartbeat(false)
    }
}
