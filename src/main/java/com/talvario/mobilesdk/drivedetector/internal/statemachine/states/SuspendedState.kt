/*
 * Runs as a state that keeps optional activity and GPS requests open while suspended mode is on,
 * then moves to Idle. run() creates one request from each requester and starts each only if its
 * config flag allows. It then waits in getNextState until suspended mode turns off. A finally
 * block stops both requests on return, exception or cancellation.
 */
package com.talvario.mobilesdk.drivedetector.internal.statemachine.states

import com.talvario.mobilesdk.commonapi.tminternal.SuspendedMode
import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.UaRequester
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.GpsRequester
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot
import com.talvario.mobilesdk.drivedetector.internal.statemachine.RunnableState
import com.talvario.mobilesdk.drivedetector.internal.statemachine.State
import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChange
import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChangeReason
import com.talvario.mobilesdk.drivedetector.internal.util.suspendedStateConfig
import com.talvario.mobilesdk.drivedetector.internal.util.now
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider

import kotlinx.coroutines.flow.first

import kotlin.time.Duration

internal class SuspendedState(
    @JvmField val stateChange: StateChange,
    @JvmField val configurationSnapshot: ConfigurationSnapshot,
    private val suspendedMode: SuspendedMode,
    private val uaRequester: UaRequester,
    private val gpsRequester: GpsRequester,
    private val timeProvider: TimeProvider,
) : RunnableState {
    override fun getStateChange() = stateChange
    override fun getConfigurationSnapshot() = configurationSnapshot

    private val log = logger("DD.SuspendedState")

    /**
     * Per-state settings taken from the SDK configuration; uaRequestActive is passed as the
     * activity request's second start argument, while the GPS request always gets false there.
     */
    data class Config(
        val uaRequestEnabled: Boolean,
        val uaRequestInterval: Duration,
        val uaRequestActive: Boolean,
        val passiveGpsRequestEnabled: Boolean,
        val gpsRequestInterval: Duration,
    )

    /**
     * Read once at construction, so this instance keeps these values for its whole run.
     */
    private val config = configurationSnapshot.sdkConfiguration.suspendedStateConfig

    override suspend fun run(): StateChange {
        // Both requests are created before the try so the finally block can stop them, including
        // ones never started because their flag was off.
        val uaRequesterState = uaRequester.newRequest()
        val gpsRequesterState = gpsRequester.newRequest()
        try {
            if (config.uaRequestEnabled) {
                uaRequesterState.start(
                    config.uaRequestInterval,
                    config.uaRequestActive,
                )
            }
            if (config.passiveGpsRequestEnabled) {
                gpsRequesterState.start(
                    config.gpsRequestInterval,
                    false,
                )
            }
            return getNextState()
        } finally {
            // Requests are stopped in reverse order of starting.
            gpsRequesterState.stop()
            uaRequesterState.stop()
        }
    }

    /**
     * first { !it } returns at the first false value the flow emits; if the flow completes without
     * one, first throws NoSuchElementException and no state change is returned.
     */
    private suspend fun getNextState(): StateChange {
        // Wait until suspended mode is switched off.
        suspendedMode.isSuspended().first { !it }
        log.d("Suspended Mode Off")
        return StateChange(
            timeProvider.now(),
            State.Idle,
            StateChangeReason.SuspendedModeOff,
            Duration.ZERO,
        )
    }
}
