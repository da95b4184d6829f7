package com.talvario.mobilesdk.drivedetector.internal.util.logging

import com.talvario.mobilesdk.drivedetector.internal.util.DdTime

/** Formats how long ago a time was, for logs and diagnostics. */
interface AgeFormatter {
    fun prettyAgeFromDdTime(time: DdTime?): String

    fun prettyAgeFromMillis(millis: Long?): String

    fun prettyAgeFromNanos(nanos: Long?): String
}
