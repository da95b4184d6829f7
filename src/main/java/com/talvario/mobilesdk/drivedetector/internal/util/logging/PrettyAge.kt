/*
 * Top-level helpers that let logging code format ages without holding a formatter. Each helper
 * forwards to loggingAgeFormatter.
 */
package com.talvario.mobilesdk.drivedetector.internal.util.logging

import com.talvario.mobilesdk.drivedetector.internal.util.DdTime

/**
 * This must be assigned before any helper runs, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
internal lateinit var loggingAgeFormatter: AgeFormatter

internal fun prettyAgeFromDdTime(time: DdTime?): String {
    return loggingAgeFormatter.prettyAgeFromDdTime(time)
}

internal fun prettyAgeFromMillis(millis: Long?): String {
    return loggingAgeFormatter.prettyAgeFromMillis(millis)
}

internal fun prettyAgeFromNanos(nanos: Long?): String {
    return loggingAgeFormatter.prettyAgeFromNanos(nanos)
}
