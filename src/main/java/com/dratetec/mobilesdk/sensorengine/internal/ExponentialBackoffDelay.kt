/*
 * Computes a retry delay of baseDelay times factor raised to the attempt number, capped at
 * maxDelay.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlin.math.min
import kotlin.math.pow

internal class ExponentialBackoffDelay(
    private val baseDelay: Long,
    private val factor: Double,
    private val maxDelay: Long,
) :
    Function1<Long, Long> {
    /**
     * Example: base 100, factor 2.0 and max 1000 give 100, 200, 400, 800 and then 1000 for
     * attempts 0 to 4; a huge pow result saturates to Long.MAX_VALUE on toLong, so the cap still
     * applies.
     */
    override fun invoke(p1: Long): Long =
        (baseDelay * factor.pow(p1.toDouble())).toLong().let {
            min(it, maxDelay)
        }
}
