/*
 * Keeps the legacy service state, starting at ACTIVE_IDLE, and publishes it as a read-only state
 * flow.
 */
package com.talvario.sdk.internal.fgs.servicestate

import com.talvario.sdk.types.ServiceState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class LegacyDriveDetectorServiceStateImpl : LegacyDriveDetectorServiceState {
    private val mutableState = MutableStateFlow(ServiceState.ACTIVE_IDLE)
    override val state: StateFlow<ServiceState> = mutableState.asStateFlow()

    override fun setState(newState: ServiceState) {
        // StateFlow tryEmit never suspends or fails, and a value equal to the current one emits
        // nothing.
        mutableState.tryEmit(newState)
    }
}
