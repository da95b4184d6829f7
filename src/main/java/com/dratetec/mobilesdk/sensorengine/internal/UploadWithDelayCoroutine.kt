/*
 * Suspends until its coroutine is cancelled, then runs one full TickUploadCoroutine pass. The
 * upload therefore happens at cancellation time, not on any timer. TickUploadCoroutine receives
 * the withContext block's own scope, which feeds its log tag.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.UploadScheduler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.withContext

@Suppress("ComplexMethod", "LongMethod", "NestedBlockDepth", "ReturnCount", "Throw", "UNCHECKED_CAST", "UNUSED_PARAMETER")
private class UploadWithDelayCoroutine(private val uploadController: UploadScheduler) {
    suspend fun run(scope: CoroutineScope) {
        try {
            // This call never returns normally, so only cancellation reaches the finally block.
            awaitCancellation()
        } finally {
            // Runs the upload once cancelled, shielded from that cancellation.
            withContext(NonCancellable) { TickUploadCoroutine(uploadController).run(this) }
        }
    }
}
