package com.talvario.sdk.internal.fgs.servicestate

import com.talvario.sdk.types.ServiceState
import kotlinx.coroutines.flow.StateFlow

/**
 * The service state the legacy drive detector last set.
 */
interface LegacyDriveDetectorServiceState {
    val state: StateFlow<ServiceState>

    fun setState(newState: ServiceState)
}
