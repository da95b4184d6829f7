/*
 * Merges five separately reported inputs into one DriveDetector.State flow. Each report function
 * stores its value in its own nullable StateFlow, where null means nothing is known yet. run
 * combines the latest of all five and picks the state to publish by a fixed priority. The
 * published state starts at InitWait and changes only while run is being collected.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper

import com.talvario.mobilesdk.drivedetector.internal.statemachine.State
import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChange
import com.talvario.mobilesdk.drivedetector.internal.statemachine.asString
import com.talvario.mobilesdk.drivedetector.tminternal.DriveDetector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

/**
 * Aggregate a few different things into one [DriveDetector.State].
 */
class StateAggregatorImpl : StateAggregator {
    override fun getState() = state

    /**
     * These flows stay null until reported. tryEmit on a MutableStateFlow just sets the value, and
     * reporting an equal value again does not trigger a new combine pass.
     */
    private val reportedInitialized = MutableStateFlow<Boolean?>(null)
    private val reportedBatteryOk = MutableStateFlow<Boolean?>(null)
    private val reportedMissingPermissions = MutableStateFlow<List<String>?>(null)
    private val reportedMissingProviders = MutableStateFlow<List<String>?>(null)
    private val reportedDetectingState = MutableStateFlow<StateChange?>(null)
    private val _state = MutableStateFlow<DriveDetector.State>(DriveDetector.State.Off.InitWait)
    @JvmField val state: StateFlow<DriveDetector.State> = _state.asStateFlow()

    override fun reportInitialized(initialized: Boolean) {
        reportedInitialized.tryEmit(initialized)
    }

    override fun reportBatteryOk(batteryOk: Boolean?) {
        reportedBatteryOk.tryEmit(batteryOk)
    }

    override fun reportMissingPermissions(missingPermissions: List<String>?) {
        reportedMissingPermissions.tryEmit(missingPermissions)
    }

    override fun reportMissingLocationProviders(missingProviders: List<String>?) {
        reportedMissingProviders.tryEmit(missingProviders)
    }

    override fun reportDetectingState(change: StateChange?) {
        reportedDetectingState.tryEmit(change)
    }

    /**
     * Suspends for as long as it is collected, because the combined StateFlows never complete.
     */
    override suspend fun run() {
        combine(
            reportedInitialized,
            reportedBatteryOk,
            reportedMissingPermissions,
            reportedMissingProviders,
            reportedDetectingState
        ) { initialized, batteryOk, missingPermissions, missingProviders, change ->
            when {
                // Checks run in order and the first match wins. For example, initialized true,
                // battery unknown, providers [gps] and permissions [x] give
                // MissingLocationProvider([gps]). Initialized true never yields a state on its
                // own; a detecting-state change is needed.
                initialized == false ->
                    DriveDetector.State.Off.Disabled
                batteryOk == false ->
                    DriveDetector.State.Off.LowBattery
                // An empty list and a null list both count as nothing missing.
                !missingProviders.isNullOrEmpty() ->
                    DriveDetector.State.Off.MissingLocationProvider(missingProviders)
                !missingPermissions.isNullOrEmpty() ->
                    DriveDetector.State.Off.MissingPermission(missingPermissions)
                change != null ->
                    change.asDriveDetectorState()
                else -> null
            }
        }.filterNotNull()
            .collect {
                // filterNotNull drops a null result. So when no rule matches, such as before any
                // detecting-state change arrives, the last published state stays in place.
                _state.value = it
            }
    }

    /**
     * Maps the state machine's state onto the public On states and keeps the reason as text. Idle,
     * UaBurst, Flying and Dead all read as NotDriving.
     */
    private fun StateChange.asDriveDetectorState(): DriveDetector.State {
        val reason = reason.asString()
        return when (state) {
            State.Idle, State.UaBurst, State.Flying, State.Dead ->
                DriveDetector.State.On.NotDriving(reason)
            State.GpsBurst ->
                DriveDetector.State.On.Movement(reason)
            State.Driving ->
                DriveDetector.State.On.Driving(reason)
            State.Suspended ->
                DriveDetector.State.On.Suspended(reason)
        }
    }
}
