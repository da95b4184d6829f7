/*
 * Splits provider statuses into the names of available and unavailable providers, keeping list
 * order, and stamps them with the caller's time. An empty list gives two empty lists.
 */
package com.talvario.mobilesdk.drivedetector.internal.diagnostics.converters

import com.talvario.mobilesdk.drivedetector.internal.diagnostics.events.LocationProviderDiagnosticEvent
import com.talvario.mobilesdk.drivedetector.internal.locationprovider.LocationProviderStatus

internal fun List<LocationProviderStatus>.toDiagnosticEvent(
  time: Long
): LocationProviderDiagnosticEvent =
  LocationProviderDiagnosticEvent(
    time,
    filter { it.available }.map { it.name },
    filter { !it.available }.map { it.name }
  )
