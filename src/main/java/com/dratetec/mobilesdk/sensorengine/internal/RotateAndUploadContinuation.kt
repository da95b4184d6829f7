/*
 * Calls rotateAndUploadNow on the held FileRotationUploader; run requires a non-null uploader,
 * since !! throws otherwise.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.FileRotationUploader

@Suppress("ComplexMethod", "LongMethod", "ReturnCount", "Throw", "UNCHECKED_CAST")
private class RotateAndUploadContinuation(private val uploader: FileRotationUploader?) {
    suspend fun run() {
        uploader!!.rotateAndUploadNow()
    }
}
