package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.UploadScheduler2

internal class UploadContinuation2(private val owner: UploadScheduler2) {

    /**
     * Triggers uploadNow and returns its result.
     */
    suspend fun run() =
        owner.uploadNow()
}
