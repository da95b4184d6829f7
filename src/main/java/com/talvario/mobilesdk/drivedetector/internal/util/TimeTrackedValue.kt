package com.talvario.mobilesdk.drivedetector.internal.util

import kotlin.time.Duration

/**
 * Class to hold a value and the amount of time that has elapsed during the
 * gathering of value. This number is `null` if there is not yet enough data
 * to calculate the elapsed time.
 */
internal data class TimeTrackedValue<out T>(
    val elapsed: Duration?,
    val value: T,
)
