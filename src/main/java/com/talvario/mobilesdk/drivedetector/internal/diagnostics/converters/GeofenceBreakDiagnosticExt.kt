/*
 * Turns a geofence break event into a GeofenceBreakDiagnosticEvent holding the time, its age, a
 * geofence description, the triggering location, the reason and the distance. Geofence details
 * come from the resolved Geofence when one is present and from the bare GeofenceId otherwise.
 * Every age is formatted by the AgeFormatter passed in.
 */
package com.talvario.mobilesdk.drivedetector.internal.diagnostics.converters

import com.talvario.mobilesdk.drivedetector.internal.datasources.geofence.GeofenceId
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.OsLocation
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.accuracyOrNull
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.ddTime
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.speedOrNull
import com.talvario.mobilesdk.drivedetector.internal.diagnostics.events.GeofenceBreakDiagnosticEvent
import com.talvario.mobilesdk.drivedetector.internal.diagnostics.events.GeofenceDiagnostic
import com.talvario.mobilesdk.drivedetector.internal.diagnostics.events.LocationDiagnostic
import com.talvario.mobilesdk.drivedetector.internal.event.GeofenceBreakEvent
import com.talvario.mobilesdk.drivedetector.internal.event.GeofenceBreakReason
import com.talvario.mobilesdk.drivedetector.internal.event.distance
import com.talvario.mobilesdk.drivedetector.internal.geofence.Geofence
import com.talvario.mobilesdk.drivedetector.internal.geofence.pretty
import com.talvario.mobilesdk.drivedetector.internal.util.logging.AgeFormatter

/**
 * This when has no else and covers both reasons, so a new GeofenceBreakReason must get a name here
 * before the code compiles.
 */
internal fun GeofenceBreakReason.getDiagnosticName() =
  when (this) {
    GeofenceBreakReason.System -> "system"
    GeofenceBreakReason.Manual -> "manual"
  }

/**
 * Falling back to geofenceId keeps the record usable when no geofence was resolved, but the radius
 * is then unknown. The distance value comes from the imported GeofenceBreakEvent extension.
 */
internal fun GeofenceBreakEvent.toDiagnosticEvent(
  ageFormatter: AgeFormatter
): GeofenceBreakDiagnosticEvent =
  GeofenceBreakDiagnosticEvent(
    time.systemMillis,
    ageFormatter.prettyAgeFromDdTime(time),
    resolvedGeofence
      ?.toDiagnostics(ageFormatter)
      ?: geofenceId.toDiagnostics(ageFormatter),
    triggeringLocation.toDiagnostics(ageFormatter),
    reason.getDiagnosticName(),
    distance
  )

/**
 * An id alone carries no radius, so the radius is left null; the type and planting age come from
 * the id itself.
 */
private fun GeofenceId.toDiagnostics(ageFormatter: AgeFormatter): GeofenceDiagnostic =
  GeofenceDiagnostic(
    type = type.pretty,
    radius = null,
    plantedAge = ageFormatter.prettyAgeFromDdTime(plantTime)
  )

private fun Geofence.toDiagnostics(ageFormatter: AgeFormatter): GeofenceDiagnostic =
  GeofenceDiagnostic(
    type = id.type.pretty,
    radius = radius,
    plantedAge = ageFormatter.prettyAgeFromDdTime(id.plantTime)
  )

/**
 * A location without a provider shows "?". Speed and accuracy come from the speedOrNull and
 * accuracyOrNull extensions and may be null.
 */
private fun OsLocation.toDiagnostics(ageFormatter: AgeFormatter): LocationDiagnostic =
  LocationDiagnostic(
    provider = provider ?: "?",
    age = ageFormatter.prettyAgeFromDdTime(ddTime),
    speed = speedOrNull,
    accuracy = accuracyOrNull
  )
