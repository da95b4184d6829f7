/*
 * Converts each drive detector state into the service state that the foreground service reports.
 * The when has no else branch, so a new detector state makes this fail to compile until it gets
 * its own branch.
 */
package com.talvario.sdk.internal.fgs.servicestate

import com.talvario.mobilesdk.drivedetector.tminternal.DriveDetector
import com.talvario.sdk.types.ServiceState

/** Maps the [DriveDetector.State] to the FGS [ServiceState]. */
fun DriveDetector.State.toServiceState(): ServiceState =
    when (this) {
        // These three states are single objects matched by equality, and all of them report plain
        // idle rather than a location-specific idle state.
        DriveDetector.State.Off.Disabled,
        DriveDetector.State.Off.InitWait,
        DriveDetector.State.Off.LowBattery -> ServiceState.ACTIVE_IDLE
        is DriveDetector.State.Off.MissingLocationProvider -> ServiceState.ACTIVE_IDLE_LOCATION_DISABLED
        is DriveDetector.State.Off.MissingPermission -> ServiceState.ACTIVE_IDLE_LOCATION_PERMISSION_MISSING
        is DriveDetector.State.On.Driving -> ServiceState.ACTIVE_RECORDING
        is DriveDetector.State.On.Movement -> ServiceState.ACTIVE_SEARCHING
        is DriveDetector.State.On.NotDriving -> ServiceState.ACTIVE_IDLE
        is DriveDetector.State.On.Suspended -> ServiceState.SUSPENDED
    }
