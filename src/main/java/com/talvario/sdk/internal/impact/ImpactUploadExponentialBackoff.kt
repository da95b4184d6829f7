package com.talvario.sdk.internal.impact

import com.talvario.mobilesdk.util.tminternal.util.DEFAULT_FACTOR
import com.talvario.mobilesdk.util.tminternal.util.DEFAULT_INITIAL_DELAY_SECONDS
import com.talvario.sdk.util.BackoffDecision
import java.util.concurrent.TimeUnit
import kotlin.math.pow

/**
 * Exponential backoff for impact alert uploads: the first retry waits the initial delay, each
 * later one [DEFAULT_FACTOR] times longer, and after [MAX_RETRIES] failures it gives up.
 */
internal class ImpactUploadExponentialBackoff {

    fun backOff(failureCount: Int): BackoffDecision {
        if (failureCount >= MAX_RETRIES) {
            return BackoffDecision(retry = false)
        }
        val delay = (DEFAULT_FACTOR.pow(failureCount) * INITIAL_DELAY_MILLIS).toLong()
        return BackoffDecision(retry = true, delay = delay)
    }

    companion object {
        const val MAX_RETRIES = 5
        private val INITIAL_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(DEFAULT_INITIAL_DELAY_SECONDS)
    }
}
