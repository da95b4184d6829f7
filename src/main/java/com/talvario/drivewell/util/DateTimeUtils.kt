package com.talvario.drivewell.util

import com.talvario.sdk.CLog
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.util.Date
import kotlin.math.max
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.format.DateTimeFormat

object DateTimeUtils {

    private const val TAG = "DateTimeUtils"
    private const val DATE_TIME_TO_STRING_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ"

    /**
     * Formats the current UTC date-time as an ISO8601 String
     */
    fun currentTimeAsISO8601(): String =
        DateTime.now(DateTimeZone.UTC).toISO8601String()

    /**
     * Returns the number of days between now and the time of [this] instance
     */
    fun DateTime.daysFromNowIgnoringTime(): Int = getDaysRemainingIntIgnoringTime(DateTime.now(), this)

    /**
     * Returns the number of days difference between [currentDate] and [endDate], neglecting the time parts
     */
    fun getDaysRemainingIgnoringTime(currentDate: DateTime, endDate: DateTime): String = getDaysRemainingIntIgnoringTime(currentDate, endDate).toString()

    /**
     * Returns the number of days difference between [currentDate] and [endDate] as an Integer, neglecting the time parts
     */
    fun getDaysRemainingIntIgnoringTime(currentDate: DateTime, endDate: DateTime) : Int {
        // Each end is moved to the start of its own day in its own zone, so 23:59 on one day to
        // 00:01 the next counts as 1 day.
        val remainingDays = Days.daysBetween(currentDate.withTimeAtStartOfDay(), endDate.withTimeAtStartOfDay()).days
        // Past end dates give 0, and an end time earlier on the same day also gives 0.
        return if (currentDate.isAfter(endDate) || remainingDays < 0) 0 else remainingDays
    }

    /**
     * Returns the difference in seconds between [this] Clock and the expected [Instant]
     */
    fun Clock.getRemainingSeconds(instant: Instant?) = instant?.run {
        // Inside run, this is the Instant, and instant() resolves to the Clock's. Past instants
        // clamp to 0, a null instant gives 0, and toInt truncates.
        max(0, Duration.between(instant(), this).seconds.toInt())
    } ?: 0

    /**
     * Converts a String to Joda DateTime object using "yyyy-MM-dd'T'HH:mm:ssZ" pattern
     */
    fun String.toISO8601(): DateTime? {
        // Only IllegalArgumentException is caught; a parse failure is logged and returns null
        // instead of throwing.
        return try {
            val formatter = DateTimeFormat.forPattern(DATE_TIME_TO_STRING_PATTERN)
            DateTime.parse(this, formatter)
        } catch (e: IllegalArgumentException) {
            CLog.e(TAG, e.message)
            null
        }
    }

    /**
     * Utility method to get ISO8601 formatted String from [Date] java.util
     */
    fun Date.toISO8601String(): String = toInstant().toString()

    /**
     * Utility method to get ISO8601 formatted String from [DateTime] joda
     */
    fun DateTime.toISO8601String(): String = this.withZone(DateTimeZone.UTC).toString("yyyy-MM-dd'T'HH:mm:ss'Z'")
}
