/*
 * Acts as a retry predicate: any error other than a TransientError returns false at once with no
 * wait.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.delay

internal suspend fun retryOnExceptionLambda(
    error: Throwable,
    attempt: Long,
    backoff: ExponentialBackoffDelay,
): Boolean {
    if (error !is TransientError) {
        return false
    } else {
        // With base 100 and factor 2.0, attempt 3 gives 800, so the caller waits 800 ms before the
        // retry.
        val delayTime: Long = backoff(attempt)
        delay(delayTime)
        return true
    }
}
