/*
 * Adapts the tick-file upload manager to blocking calls by running each manager call inside
 * runBlocking, so the calling thread waits until it finishes.
 */
package com.talvario.sdk.internal.tickuploader

import com.talvario.mobilesdk.core.tminternal.logging.LogIt
import com.talvario.sdk.internal.util.propagateCancellation
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineTickFileUploadManager
import kotlinx.coroutines.runBlocking

internal class SensorEngineTickFileUploadManagerWrapperImpl(
    private val sensorEngineTickFileUploadManager: SensorEngineTickFileUploadManager
): SensorEngineTickFileUploadManagerWrapper {

    override fun rotate() = runBlocking { sensorEngineTickFileUploadManager.rotate() }

    /**
     * Turns failures into a result: an Exception from uploadNow is first passed to
     * propagateCancellation, then logged, and false is returned. A normal return gives true.
     */
    override fun upload() = runBlocking {
        try {
            sensorEngineTickFileUploadManager.uploadNow()
            true
        } catch (e: Exception) {
            propagateCancellation(e)
            LogIt.e(TAG, "Failed to upload files", throwable = e)
            false
        }
    }

    companion object {
        private const val TAG = "TickFileUploaderImpl"
    }
}
