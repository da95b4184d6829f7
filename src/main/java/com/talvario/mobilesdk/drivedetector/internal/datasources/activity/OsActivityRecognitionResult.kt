/*
 * Helpers that turn a result into a DdTime and look up entries in an activity list.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.activity

import com.talvario.mobilesdk.drivedetector.internal.util.DdTime

public fun OsActivityRecognitionResult.getDdTime(): DdTime =
    DdTime(bootCount, elapsedRealtimeNanos, time)


/**
 * Returns 0 when the type is absent. If the type appears more than once, the first match wins.
 */
public fun List<OsDetectedActivity>.confidenceOfType(type: Int): Int =
    firstOrNull { it.type == type }?.confidence ?: 0

/**
 * Returns null for an empty list.
 */
public fun List<OsDetectedActivity>.getMostProbableType(): Int? =
    firstOrNull()?.type
