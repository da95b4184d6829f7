/*
 * Formats how long ago a timestamp was as a short age string for log output. Each public method
 * measures against the current time from the injected TimeProvider and passes the difference in
 * milliseconds to prettyAge. A null input gives the text "null".
 */
package com.talvario.mobilesdk.drivedetector.internal.util.logging

import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import com.talvario.mobilesdk.drivedetector.internal.util.now
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class AgeFormatterImpl(private val timeProvider: TimeProvider) : AgeFormatter {


    /**
     * Shows only the largest non-zero unit and the units below it. For example, 3,725,000 ms gives
     * "1h2m5s", 3,605,000 ms gives "1h0m5s", 65,000 ms gives "1m5s" and 450 ms gives "450ms".
     */
    private fun prettyAge(millis: Long): String {
        val duration = millis.toDuration(DurationUnit.MILLISECONDS)
        duration.toComponents { hours: Long, minutes: Int, seconds: Int, nanoseconds: Int ->
            if (hours > 0) return "${hours}h${minutes}m${seconds}s"
            if (minutes > 0) return "${minutes}m${seconds}s"
            if (seconds > 0) return "${seconds}s"
            // This is reached only when the age is under one second, so the sub-second nanoseconds
            // become whole milliseconds.
            val millis = nanoseconds / 1000000
            return "${millis}ms"
        }
    }

    override fun prettyAgeFromDdTime(time: DdTime?): String {
        if (time == null) return "null"
        val now = timeProvider.now()
        // Elapsed-realtime values from different boots can't be compared, so only the boot
        // difference is shown. For example, boot 7 now and boot 5 at the timestamp gives "2b".
        val bootCountDelta = now.bootCount - time.bootCount
        if (bootCountDelta != 0) {
            return "${bootCountDelta}b"
        }
        val millis = (now.elapsedRealtimeNanos - time.elapsedRealtimeNanos) / 1000000
        return prettyAge(millis)
    }

    override fun prettyAgeFromMillis(millis: Long?): String {
        if (millis == null) return "null"
        // The input must be a wall-clock epoch value, because it is subtracted from systemMillis.
        return prettyAge(timeProvider.systemMillis() - millis)
    }

    override fun prettyAgeFromNanos(nanos: Long?): String {
        if (nanos == null) return "null"
        // The input must be on the elapsedRealtimeNanos clock.
        return prettyAge((timeProvider.elapsedRealtimeNanos() - nanos) / 1000000)
    }
}
