/*
 * Converts a car-connection OS event into a CarConnectionDiagnosticEvent holding its wall-clock
 * millis, its formatted age and the connection type as text.
 */
package com.talvario.mobilesdk.drivedetector.internal.diagnostics.converters

import android.annotation.SuppressLint

import androidx.car.app.connection.CarConnection

import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.GeneralUtils
import com.talvario.mobilesdk.drivedetector.internal.diagnostics.events.CarConnectionDiagnosticEvent
import com.talvario.mobilesdk.drivedetector.internal.event.CarConnectionOsEvent
import com.talvario.mobilesdk.drivedetector.internal.util.logging.AgeFormatter

/**
 * WrongConstant is silenced because connectionType is a bare Int. The three CarConnection types
 * map to their constant names, and any other value goes to GeneralUtils.concatInt with an
 * "unknown:" prefix.
 */
@SuppressLint("WrongConstant")
private fun getSerialized(connectionType: Int): String {
  return when (connectionType) {
    CarConnection.CONNECTION_TYPE_NATIVE -> "CONNECTION_TYPE_NATIVE"
    CarConnection.CONNECTION_TYPE_NOT_CONNECTED -> "CONNECTION_TYPE_NOT_CONNECTED"
    CarConnection.CONNECTION_TYPE_PROJECTION -> "CONNECTION_TYPE_PROJECTION"
    else -> GeneralUtils.concatInt(connectionType, "unknown:")
  }
}

internal fun CarConnectionOsEvent.toDiagnostic(ageFormatter: AgeFormatter) =
  CarConnectionDiagnosticEvent(
    time.systemMillis,
    ageFormatter.prettyAgeFromDdTime(time),
    getSerialized(connectionType)
  )
