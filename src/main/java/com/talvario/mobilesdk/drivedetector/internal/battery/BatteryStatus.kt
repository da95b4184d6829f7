/*
 * One battery snapshot: raw status code, 0..1 level, low and power-save flags.
 */
package com.talvario.mobilesdk.drivedetector.internal.battery

internal data class BatteryStatus(val status: Int, val level: Float, val isLow: Boolean, val isPowerSave: Boolean)
