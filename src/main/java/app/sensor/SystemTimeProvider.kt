/*
 * Supplies wall-clock, boot-relative and time zone values from the system clock and the default
 * TimeZone.
 */
package app.sensor

import android.os.SystemClock
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class SystemTimeProvider(private val encoder: Converter) : TimeProvider2 {

    override fun getNow() = System.currentTimeMillis()

    /**
     * Wall-clock milliseconds multiplied by 1,000,000; this is not a monotonic reading.
     */
    override fun getElapsed(): Long = TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis())

    /**
     * Short display name of the default zone in US locale, using the daylight name when the
     * current moment falls in daylight time.
     */
    override fun getDeviceId() = TimeZone.getDefault().let { it.getDisplayName(it.inDaylightTime(Date()), 0, Locale.US) }

    override fun getEndTime() = SystemClock.elapsedRealtime()

    override fun adjustToStart(timestamp: Long): Long {
        return encoder.scale(encoder.toSeconds(timestamp), 11).toLong()
    }

    override fun getSessionId() = TimeZone.getDefault().id

    override fun getStartTime() = SystemClock.elapsedRealtimeNanos()

    override fun getOffset(timestamp: Long) = TimeZone.getDefault().getOffset(timestamp)

    override fun getIndex(timestamp: Long): Int {
        // Offset converted to whole hours, truncated toward zero: +5:30 (19,800,000 ms) gives 5,
        // and -3:30 gives -3.
        return TimeUnit.MILLISECONDS.toHours(TimeZone.getDefault().getOffset(timestamp).toLong()).toInt()
    }
}
