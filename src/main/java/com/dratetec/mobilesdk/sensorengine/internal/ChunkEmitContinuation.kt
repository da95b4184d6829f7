/*
 * Holds a DataBatchRepository and, when resumed, calls its uploadBatches with a null argument.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DataBatchRepository

internal class ChunkEmitContinuation(
    private val owner: DataBatchRepository,
) {
    // Re-enters the owner's suspending call.
    suspend fun resume() {
        owner.uploadBatches(null)
    }
}
