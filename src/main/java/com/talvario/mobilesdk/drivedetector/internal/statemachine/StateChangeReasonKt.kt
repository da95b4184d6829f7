/*
 * Maps each state change reason to a fixed text label, and marks which reasons count as activity
 * based. The two functions differ in how they treat a newly added StateChangeReason case. Only
 * asString is forced by the compiler to handle it.
 */
package com.talvario.mobilesdk.drivedetector.internal.statemachine

/**
 * Labels are spelled out by hand rather than taken from toString. This when has no else branch, so
 * adding a StateChangeReason case fails compilation here until a label is added.
 */
internal fun StateChangeReason.asString(): String =
    when (this) {
        StateChangeReason.Init -> "Init"
        StateChangeReason.GeofenceBreak -> "GeofenceBreak"
        StateChangeReason.ManualGeofenceBreak -> "ManualGeofenceBreak"
        StateChangeReason.DriveEndActivityNotDriving -> "DriveEndActivityNotDriving"
        StateChangeReason.DriveStartActivityAmbiguous -> "DriveStartActivityAmbiguous"
        StateChangeReason.DriveStartActivityDriving -> "DriveStartActivityDriving"
        StateChangeReason.ActivityDriving -> "ActivityDriving"
        StateChangeReason.BluetoothConnect -> "BluetoothConnect"
        StateChangeReason.OnFoot -> "OnFoot"
        StateChangeReason.StepCount -> "StepCount"
        StateChangeReason.StepDetect -> "StepDetect"
        StateChangeReason.UatEnterInVehicle -> "UatEnterInVehicle"
        StateChangeReason.UiModeCar -> "UiModeCar"
        StateChangeReason.CarConnection -> "CarConnection"
        StateChangeReason.SpeedLow -> "SpeedLow"
        StateChangeReason.SpeedVehicle -> "SpeedVehicle"
        StateChangeReason.SpeedHigh -> "SpeedHigh"
        StateChangeReason.CoarseSpeedLow -> "CoarseSpeedLow"
        StateChangeReason.CoarseSpeedAmbiguous -> "CoarseSpeedAmbiguous"
        StateChangeReason.CoarseSpeedVehicle -> "CoarseSpeedVehicle"
        StateChangeReason.CoarseSpeedHigh -> "CoarseSpeedHigh"
        StateChangeReason.Stationary -> "Stationary"
        StateChangeReason.Timeout -> "Timeout"
        StateChangeReason.LowBattery -> "LowBattery"
        StateChangeReason.MissingLocationProvider -> "MissingLocationProvider"
        StateChangeReason.SuspendedModeOn -> "SuspendedModeOn"
        StateChangeReason.SuspendedModeOff -> "SuspendedModeOff"
    }

/**
 * True for exactly the five reasons listed below. Because of the else branch, any new reason
 * silently yields false, so it must be added to this list if it should count as activity based.
 */
internal fun StateChangeReason.isActivityBased(): Boolean =
    when (this) {
        StateChangeReason.DriveEndActivityNotDriving,
        StateChangeReason.DriveStartActivityAmbiguous,
        StateChangeReason.DriveStartActivityDriving,
        StateChangeReason.ActivityDriving,
        StateChangeReason.UatEnterInVehicle,
            -> true

        else -> false
    }
