/*
 * Derives the service state from the drive detector alone, converting each detector state with
 * toServiceState and ignoring the legacy state.
 */
package com.talvario.sdk.internal.fgs.servicestate

import com.talvario.mobilesdk.drivedetector.tminternal.DriveDetector
import com.talvario.sdk.types.ServiceState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class UddOnlyServiceStateSource(
    driveDetector: DriveDetector,
) : ServiceStateSource {
    override val serviceState: Flow<ServiceState> = driveDetector.state.map { it.toServiceState() }
}
