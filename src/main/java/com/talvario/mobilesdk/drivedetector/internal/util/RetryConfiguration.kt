package com.talvario.mobilesdk.drivedetector.internal.util

import java.util.concurrent.TimeUnit

/**
 * Holds a retry predicate built with [exponentialBackoff].
 *
 * [initialDelayMillis] The initial delay period.
 * [factor] The factor used to multiply the current delay time.
 * [maxDelayMillis] The maximum delay time.
 */
internal abstract class RetryConfiguration(
    initialDelayMillis: Long = TimeUnit.SECONDS.toMillis(5),
    factor: Double = 2.0,
    maxDelayMillis: Long = Long.MAX_VALUE,
    totalTimeoutMillis: Long = Long.MAX_VALUE
    ) {

    /**
     * Built once per instance. The defaults give a 5 s first delay, doubling each time, with
     * effectively no cap or total timeout.
     */
    val errorPredicate =
        exponentialBackoff(initialDelayMillis, factor, totalTimeoutMillis, maxDelayMillis)
}
