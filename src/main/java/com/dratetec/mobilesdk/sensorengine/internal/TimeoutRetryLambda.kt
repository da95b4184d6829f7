package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.delay

/**
 * Retry predicate: retries only on a retryable failure, after waiting five seconds.
 */
internal class TimeoutRetryLambda {
    suspend operator fun invoke(error: Throwable): Boolean {
        val isTimeout = error is RetryableException
        // Only a retryable failure waits 5,000 ms; any other error returns false at once.
        if (isTimeout) delay(5_000L)
        return isTimeout
    }
}
