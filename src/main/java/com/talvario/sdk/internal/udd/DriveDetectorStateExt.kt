/*
 * Turns a drive detector state into a start/stop trigger label and decides whether that state
 * should be recorded.
 */
package com.talvario.sdk.internal.udd

import com.talvario.mobilesdk.drivedetector.tminternal.DriveDetector

/**
 * On states join their reason to a fixed prefix, so a Driving state with reason r yields
 * udd_driving_r, while Off states map to constant labels without a reason.
 */
internal fun DriveDetector.State.asStartStopTrigger(): String {
    val trigger = when(this) {
        is DriveDetector.State.On.Driving -> "udd_driving_${reason}"
        is DriveDetector.State.On.Movement -> "udd_movement_${reason}"
        is DriveDetector.State.On.Suspended -> "udd_suspended_${reason}"
        is DriveDetector.State.On.NotDriving -> "udd_not_driving_${reason}"
        DriveDetector.State.Off.Disabled -> "udd_disabled"
        DriveDetector.State.Off.InitWait -> "udd_init_wait"
        DriveDetector.State.Off.LowBattery -> "udd_low_battery"
        is DriveDetector.State.Off.MissingLocationProvider -> "udd_missing_location_provider"
        is DriveDetector.State.Off.MissingPermission -> "udd_missing_permission"
    }
    return trigger
}

/**
 * Suspended, NotDriving and every Off state return false.
 */
internal fun DriveDetector.State.shouldRecord() = this is DriveDetector.State.On.Movement
        || this is DriveDetector.State.On.Driving
