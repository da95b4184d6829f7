package com.talvario.mobilesdk.drivedetector.internal.datasources.activity

import com.talvario.mobilesdk.drivedetector.internal.util.logging.prettyAgeFromDdTime

// Pretty logging forms of activity-recognition results.

internal fun getPretty(activity: OsDetectedActivity): String =
    "OsDetectedActivity(type=${activity.type}, confidence=${activity.confidence})"

internal fun getPretty(result: OsActivityRecognitionResult): String =
    "OsActivityRecognitionResult(age=${prettyAgeFromDdTime(result.getDdTime())}, " +
        "activities=${result.probableActivities.map { getPretty(it) }})"

/** The name of a DetectedActivity type, or the number when it is not a known type. */
internal fun getPrettyActivityType(type: Int): String = when (type) {
    0 -> "IN_VEHICLE"
    1 -> "ON_BICYCLE"
    2 -> "ON_FOOT"
    3 -> "STILL"
    4 -> "UNKNOWN"
    5 -> "TILTING"
    7 -> "WALKING"
    8 -> "RUNNING"
    else -> type.toString()
}
