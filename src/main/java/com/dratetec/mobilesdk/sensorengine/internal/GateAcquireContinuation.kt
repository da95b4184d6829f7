/*
 * Calls scheduleUploadSuspend on the scheduler, suspending until it returns and passing back its
 * result.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.HeartbeatUploadScheduler

internal class GateAcquireContinuation(private val outer: HeartbeatUploadScheduler) {
    suspend fun run() = outer.scheduleUploadSuspend()
}
