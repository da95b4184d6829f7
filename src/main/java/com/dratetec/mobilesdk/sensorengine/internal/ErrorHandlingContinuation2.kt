/*
 * Each run call passes null to the owner's handleError.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.HeartbeatCollector2

class ErrorHandlingContinuation2(private val owner: HeartbeatCollector2) {
    suspend fun run() {
        owner.handleError(null)
    }
}
