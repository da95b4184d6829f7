/*
 * Merges the legacy state with the drive detector state into one service state flow through
 * combine. combine emits only after both flows have produced a value, then again on each change of
 * either.
 */
package com.talvario.sdk.internal.fgs.servicestate

import com.talvario.mobilesdk.drivedetector.tminternal.DriveDetector
import com.talvario.sdk.types.ServiceState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal class UaaServiceStateSource(
    legacyDriveDetectorServiceState: LegacyDriveDetectorServiceState,
    driveDetector: DriveDetector,
) : ServiceStateSource {
    // The legacy state wins unless it is idle-like; then the drive detector state decides.
    override val serviceState: Flow<ServiceState> = legacyDriveDetectorServiceState
        .state
        .combine(driveDetector.state) { legacyState, uddState ->
            when (legacyState) {
                // These states carry an auth, location, permission, tag-mode, recording, impact or
                // suspension condition, so they are passed through whatever the detector reports.
                ServiceState.NO_AUTH,
                ServiceState.ACTIVE_IDLE_LOCATION_DISABLED,
                ServiceState.ACTIVE_IDLE_LOCATION_PERMISSION_MISSING,
                ServiceState.ACTIVE_IDLE_ACTIVITY_RECOGNITION_PERMISSION_MISSING,
                ServiceState.ACTIVE_IDLE_BLUETOOTH_PERMISSION_MISSING,
                ServiceState.ACTIVE_IDLE_TAG_MODE_POWER_SAVE,
                ServiceState.ACTIVE_IDLE_TAG_MODE_LOW_BATTERY,
                ServiceState.ACTIVE_IDLE_TAG_MODE_STANDBY,
                ServiceState.ACTIVE_SEARCHING,
                ServiceState.ACTIVE_RECORDING,
                ServiceState.ACTIVE_RECORDING_REDUCED_POWER,
                ServiceState.ACTIVE_IMPACT,
                ServiceState.SUSPENDED,
                -> legacyState

                ServiceState.ACTIVE_IDLE,
                ServiceState.ACTIVE_CRASH_ASSIST,
                ServiceState.ON_DESTROY,
                -> {
                    // Driving or movement from the detector is reported as ACTIVE_CRASH_ASSIST;
                    // any other detector state goes through toServiceState. For example, legacy
                    // ACTIVE_IDLE with a non-driving detector state yields that state's mapping.
                    when (uddState) {
                        is DriveDetector.State.On.Driving,
                        is DriveDetector.State.On.Movement,
                        -> ServiceState.ACTIVE_CRASH_ASSIST

                        else -> uddState.toServiceState()
                    }
                }
            }
        }
}
