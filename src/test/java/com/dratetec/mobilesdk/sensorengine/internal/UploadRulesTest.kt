package com.dratetec.mobilesdk.sensorengine.internal

import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test

class UploadRulesTest {

    @Test
    fun retryBackoffGrowsByTheFactorUpToTheCap() {
        val backoff = ExponentialBackoffDelay(baseDelay = 1000L, factor = 2.0, maxDelay = TimeUnit.HOURS.toMillis(1))
        assertEquals(listOf(1000L, 2000L, 4000L, 8000L), (0L..3L).map { backoff(it) })
        // 2^12 s is past the hour, and a power that overflows saturates: both stop at the cap
        assertEquals(3_600_000L, backoff(12))
        assertEquals(3_600_000L, backoff(5000))
    }
}
