/*
 * Splits permission statuses into granted and denied names, keeping list order, under the caller's
 * time. Each status lands in exactly one list.
 */
package com.talvario.mobilesdk.drivedetector.internal.diagnostics.converters

import com.talvario.mobilesdk.drivedetector.internal.diagnostics.events.PermissionDiagnosticEvent
import com.talvario.mobilesdk.permission.tminternal.PermissionStatus

internal fun List<PermissionStatus>.toDiagnosticEvent(
  time: Long
): PermissionDiagnosticEvent =
  PermissionDiagnosticEvent(
    time,
    filter { it.granted }.map { it.name },
    filter { !it.granted }.map { it.name }
  )
