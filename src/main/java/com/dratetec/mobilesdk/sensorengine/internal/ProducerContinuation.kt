/*
 * Suspend callback that calls resolveTickFileUploadManager on the held manager and ignores any
 * result it gives.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DelegatingTickFileUploadManager

fun interface ProducerContinuation {
    suspend fun produce()
}

internal class ProducerContinuationImpl(
    private val producer: DelegatingTickFileUploadManager
) : ProducerContinuation {
    override suspend fun produce() {
        producer.resolveTickFileUploadManager()
    }
}
