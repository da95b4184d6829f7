/*
 * Adapts the legacy state holder into a service state source by passing its state flow through
 * unchanged.
 */
package com.talvario.sdk.internal.fgs.servicestate

import com.talvario.sdk.types.ServiceState
import kotlinx.coroutines.flow.Flow

internal class LegacyOnlyServiceStateSource(
    legacyDriveDetectorServiceState: LegacyDriveDetectorServiceState,
) : ServiceStateSource {
    override val serviceState: Flow<ServiceState> = legacyDriveDetectorServiceState.state
}
