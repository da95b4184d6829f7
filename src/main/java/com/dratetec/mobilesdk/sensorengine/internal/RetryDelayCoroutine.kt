package com.dratetec.mobilesdk.sensorengine.internal

import kotlin.math.pow
import kotlinx.coroutines.delay

internal class RetryDelayCoroutine(private val baseDelay: Long) {
    // Exponential backoff: waits 2^attempt * baseDelay ms, then allows the retry.
    suspend operator fun invoke(attempt: Long): Boolean {
        if (attempt >= Long.MAX_VALUE) return false
        // Example: attempt 3 and baseDelay 500 give 8 * 500 = 4000 ms. Double-to-Long conversion
        // saturates at Long.MAX_VALUE for huge attempts.
        val delayMs = kotlin.math.min((2.0.pow(attempt.toDouble()) * baseDelay).toLong(), Long.MAX_VALUE)
        // A zero or negative delayMs returns at once.
        delay(delayMs)
        return true
    }
}
