/*
 * Each run call invokes the owner's upload with both arguments null.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.UploadChunkBuilder

class UploadRetryContinuation(private val owner: UploadChunkBuilder) {
    suspend fun run() {
        owner.upload(null, null)
    }
}
