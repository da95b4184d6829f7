package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DataBatchRepository

/** Continuation that resumes the repository's cutoff lookup. */
internal class SuspendProcessContinuation(private val owner: DataBatchRepository) {
    /**
     * Returns the result of findCollectOnlyCutoff() unchanged.
     */
    suspend fun invokeSuspend() = owner.findCollectOnlyCutoff()
}
