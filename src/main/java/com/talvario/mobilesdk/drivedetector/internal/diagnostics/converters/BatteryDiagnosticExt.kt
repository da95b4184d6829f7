/*
 * Builds a BatteryDiagnosticEvent from a BatteryStatus and the caller's timestamp, naming the
 * charging status and turning the level into a whole percentage.
 */
package com.talvario.mobilesdk.drivedetector.internal.diagnostics.converters

import android.os.BatteryManager

import com.talvario.mobilesdk.drivedetector.internal.battery.BatteryStatus
import com.talvario.mobilesdk.drivedetector.internal.diagnostics.events.BatteryDiagnosticEvent

private fun getBatteryStatusDiagnosticName(status: Int): String {
  return when (status) {
    BatteryManager.BATTERY_STATUS_CHARGING -> "CHARGING"
    BatteryManager.BATTERY_STATUS_DISCHARGING -> "DISCHARGING"
    BatteryManager.BATTERY_STATUS_FULL -> "FULL"
    BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "NOT_CHARGING"
    BatteryManager.BATTERY_STATUS_UNKNOWN -> "UNKNOWN"
    else -> "$status"
  }
}

/**
 * The level is multiplied by 100, truncated, then clamped, so 0.876 gives 87 and anything outside
 * 0..100 after scaling becomes 0 or 100. Statuses without a case print as their number.
 */
internal fun BatteryStatus.toDiagnosticEvent(
  time: Long
): BatteryDiagnosticEvent =
  BatteryDiagnosticEvent(
    time,
    getBatteryStatusDiagnosticName(status),
    (level * 100).toInt().coerceIn(0, 100),
    isLow,
    isPowerSave
  )
