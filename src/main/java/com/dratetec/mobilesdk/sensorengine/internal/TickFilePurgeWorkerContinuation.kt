/*
 * Runs doWork on the held TickFilePurgeWorker and ignores any value it returns; the worker must be
 * non-null, or !! throws.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.tickuploader.TickFilePurgeWorker

@Suppress("ComplexMethod", "LongMethod", "ReturnCount", "Throw", "UNCHECKED_CAST")
private class TickFilePurgeWorkerContinuation(private val worker: TickFilePurgeWorker?) {
    suspend fun run() {
        worker!!.doWork()
    }
}
