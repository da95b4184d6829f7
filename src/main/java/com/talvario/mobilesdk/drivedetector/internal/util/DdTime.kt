/*
 * Orders and subtracts device timestamps made of a boot counter and nanoseconds since boot, and
 * keeps wall-clock millis only for display.
 */
package com.talvario.mobilesdk.drivedetector.internal.util

import kotlin.comparisons.compareValuesBy
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

data class DdTime(
    val bootCount: Int,
    val elapsedRealtimeNanos: Long,
    val systemMillis: Long? = null
) : Comparable<DdTime> {
    companion object {
        val ZERO = DdTime(0, 0, 0)
    }

    /** Across reboots the elapsed realtime is not comparable, so each boot counts as one day. */
    operator fun minus(other: DdTime): Duration {
        // Example: bootCount 3 minus bootCount 1 gives 2 days, whatever the nanosecond values are,
        // and only equal boot counts compare nanoseconds.
        val days = bootCount - other.bootCount
        return if (days != 0) {
            days.toDuration(DurationUnit.DAYS)
        } else {
            (elapsedRealtimeNanos - other.elapsedRealtimeNanos).toDuration(DurationUnit.NANOSECONDS)
        }
    }

    /**
     * Prints "null" when systemMillis is absent.
     */
    override fun toString(): String = systemMillis.toString()

    /**
     * Ordering ignores systemMillis, so a result of 0 does not imply equals, which compares all
     * three fields.
     */
    override fun compareTo(other: DdTime): Int {
        return compareValuesBy(
            this, other,
            DdTime::bootCount,
            DdTime::elapsedRealtimeNanos,
        )
    }
}
