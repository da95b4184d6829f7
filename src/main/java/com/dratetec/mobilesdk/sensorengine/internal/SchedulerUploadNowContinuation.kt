package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.UploadScheduler2

internal class SchedulerUploadNowContinuation(private val owner: UploadScheduler2) {

    /**
     * Triggers uploadNow and returns its result.
     */
    suspend fun run() =
        owner.uploadNow()
}
