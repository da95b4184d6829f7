/*
 * Renders app-state values as lowercase strings and packs an AppStatus snapshot into an
 * AppStateEvent for diagnostics. The three asString converters use when expressions with no else
 * branch. Adding a value to BatteryRestrictionState, AppStandbyBucket or AppImportance therefore
 * stops compilation until that value is mapped here.
 */
package com.talvario.mobilesdk.drivedetector.internal.diagnostics.converters

import com.talvario.mobilesdk.appstate.tminternal.AppStatus
import com.talvario.mobilesdk.appstate.tminternal.appimportance.AppImportance
import com.talvario.mobilesdk.appstate.tminternal.appstandby.AppStandbyBucket
import com.talvario.mobilesdk.appstate.tminternal.batteryrestriction.BatteryRestrictionState
import com.talvario.mobilesdk.drivedetector.internal.diagnostics.events.AppStateEvent

internal fun BatteryRestrictionState.asString(): String {
  return when (this) {
    BatteryRestrictionState.Unoptimized -> "unoptimized"
    BatteryRestrictionState.Optimized -> "optimized"
    BatteryRestrictionState.BackgroundRestricted -> "background_restricted"
  }
}

/**
 * Arguments are positional, so their order must match the AppStateEvent constructor. The
 * interactive and doze values pass through unchanged.
 */
internal fun AppStatus.toDiagnosticEvent(): AppStateEvent =
  AppStateEvent(
    time,
    batteryRestriction.asString(),
    isInteractive,
    doze,
    standbyBucket.asString(),
    appImportance.asString()
  )

/**
 * PreAndroid28 reports "unknown" rather than a bucket name. An Other bucket keeps its raw value in
 * the text, so raw 50 becomes "other: 50".
 */
internal fun AppStandbyBucket.asString(): String {
  return when (this) {
    AppStandbyBucket.PreAndroid28 -> "unknown"
    AppStandbyBucket.Active -> "active"
    AppStandbyBucket.WorkingSet -> "working_set"
    AppStandbyBucket.Frequent -> "frequent"
    AppStandbyBucket.Rare -> "rare"
    AppStandbyBucket.Restricted -> "restricted"
    is AppStandbyBucket.Other -> "other: $raw"
  }
}

internal fun AppImportance.asString(): String {
  return when (this) {
    AppImportance.FOREGROUND -> "foreground"
    AppImportance.FOREGROUND_SERVICE -> "foreground_service"
    AppImportance.VISIBLE -> "visible"
    AppImportance.CACHED -> "cached"
    AppImportance.TOP_SLEEPING -> "top_sleeping"
    AppImportance.SERVICE -> "service"
    AppImportance.OTHER -> "other"
    AppImportance.PERCEPTIBLE -> "perceptible"
  }
}
