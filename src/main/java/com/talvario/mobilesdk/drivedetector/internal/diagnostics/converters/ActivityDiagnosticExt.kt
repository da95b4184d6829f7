/*
 * Turns activity-recognition events into diagnostic records that carry readable activity names
 * instead of DetectedActivity integer codes. toDiagnosticEvent keeps the event's wall-clock millis
 * and formats two ages: one for when the event was recorded and one for the time carried in its
 * payload. It then converts each probable activity in order through toDiagnostics, which uses
 * getDiagnosticActivityName for the name.
 */
package com.talvario.mobilesdk.drivedetector.internal.diagnostics.converters

import android.annotation.SuppressLint

import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.OsDetectedActivity
import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.getDdTime
import com.talvario.mobilesdk.drivedetector.internal.diagnostics.events.ActivityDiagnostic
import com.talvario.mobilesdk.drivedetector.internal.diagnostics.events.ActivityDiagnosticEvent
import com.talvario.mobilesdk.drivedetector.internal.event.ActivityEvent
import com.talvario.mobilesdk.drivedetector.internal.util.logging.AgeFormatter

import com.google.android.gms.location.DetectedActivity

/**
 * Lint's WrongConstant check is silenced because type is a bare Int. Codes without a case fall to
 * else and print as their decimal value, so 42 gives "42".
 */
@SuppressLint("WrongConstant")
internal fun getDiagnosticActivityName(type: Int): String {
  return when (type) {
    DetectedActivity.IN_VEHICLE -> "IN_VEHICLE"
    DetectedActivity.ON_BICYCLE -> "ON_BICYCLE"
    DetectedActivity.ON_FOOT -> "ON_FOOT"

    DetectedActivity.RUNNING -> "RUNNING"

    DetectedActivity.STILL -> "STILL"
    DetectedActivity.TILTING -> "TILTING"
    DetectedActivity.UNKNOWN -> "UNKNOWN"
    DetectedActivity.WALKING -> "WALKING"
    else -> "$type"
  }
}

internal fun ActivityEvent.toDiagnosticEvent(ageFormatter: AgeFormatter): ActivityDiagnosticEvent =
    ActivityDiagnosticEvent(
        time.systemMillis,
        ageFormatter.prettyAgeFromDdTime(time),
        ageFormatter.prettyAgeFromDdTime(payload.getDdTime()),
        payload.probableActivities.map { it.toDiagnostics() }
    )

internal fun OsDetectedActivity.toDiagnostics(): ActivityDiagnostic =
    ActivityDiagnostic(
        type = getDiagnosticActivityName(type),
        confidence = confidence
    )
