/*
 * Suspends while the owning retrying uploader performs a forced upload.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.RetryingUploader

internal class ForceUploadContinuation(private val owner: RetryingUploader) {
    suspend fun run() {
        owner.forceUpload()
    }
}
