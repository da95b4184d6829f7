/*
 * Emits 1 to the holder's sample channel, waits the given number of seconds, then emits -1, so
 * observers see 1 during the wait and -1 after it.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SampleFlowHolder

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class RetryDelayLambda(
    private val source: SampleFlowHolder,
    private val delaySeconds: Double
) {
    suspend operator fun invoke() {
        source.sampleChannel.emit(1)
        try {
            // toLong truncates, so 2.9 seconds waits 2000 ms, and any value below 1 waits 0 ms.
            delay(TimeUnit.SECONDS.toMillis(delaySeconds.toLong()))
        } finally {
            // Reset to -1 even if the delay was cancelled or failed
            withContext(NonCancellable) {
                EmitNegativeOneLambda(source).invoke()
            }
        }
    }
}
