/*
 * Calls writeRecording with null on the held SensorRecorder. Declares IOException for Java callers
 * and needs a non-null uploader.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorRecorder
import java.io.IOException

@Suppress("ComplexMethod", "LongMethod", "ReturnCount", "THROWS_LIST_EMPTY", "UNCHECKED_CAST")
private class UploadRequestContinuation(private val uploader: SensorRecorder?) {
    @Throws(IOException::class)
    suspend fun run() {
        uploader!!.writeRecording(null)
    }
}
