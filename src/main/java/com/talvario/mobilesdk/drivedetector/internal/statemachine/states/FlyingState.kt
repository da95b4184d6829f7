/*
 * Keeps the detector flying until speed readings or a timeout send it to Idle. run may start a
 * passive GPS request, then merges fine and coarse speed events. High readings restart the
 * timeout, and low readings or ambiguous coarse readings emit an Idle transition. The first
 * transition emitted becomes run's result, and the GPS request is stopped on every exit path.
 */
package com.talvario.mobilesdk.drivedetector.internal.statemachine.states

import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.GpsRequester
import com.talvario.mobilesdk.drivedetector.internal.event.CoarseSpeedEvent
import com.talvario.mobilesdk.drivedetector.internal.event.SpeedEvent
import com.talvario.mobilesdk.drivedetector.internal.event.after
import com.talvario.mobilesdk.drivedetector.internal.event.logWith
import com.talvario.mobilesdk.drivedetector.internal.monitors.coarselocation.CoarseSpeed
import com.talvario.mobilesdk.drivedetector.internal.monitors.coarselocation.CoarseSpeedMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.speed.Speed
import com.talvario.mobilesdk.drivedetector.internal.monitors.speed.SpeedMonitor
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot
import com.talvario.mobilesdk.drivedetector.internal.statemachine.RunnableState
import com.talvario.mobilesdk.drivedetector.internal.statemachine.State
import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChange
import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChangeReason
import com.talvario.mobilesdk.drivedetector.internal.statemachine.stateChange
import com.talvario.mobilesdk.drivedetector.internal.util.getFlyingStateConfig
import com.talvario.mobilesdk.drivedetector.internal.util.launchTimeout
import com.talvario.mobilesdk.drivedetector.internal.util.now
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.merge
import kotlin.time.Duration

internal class FlyingState(
    @JvmField val stateChange: StateChange,
    @JvmField val configurationSnapshot: ConfigurationSnapshot,
    private val speedMonitor: SpeedMonitor,
    private val coarseSpeedMonitor: CoarseSpeedMonitor,
    private val gpsRequester: GpsRequester,
    val timeProvider: TimeProvider,
) : RunnableState {
    override fun getStateChange() = stateChange
    override fun getConfigurationSnapshot() = configurationSnapshot
    val log = logger("DD.FlyingState")
    /**
     * Read once at construction, so configuration changes made later do not reach this instance.
     */
    val config = configurationSnapshot.sdkConfiguration.getFlyingStateConfig()

    /**
     * start and stop below belong to the request returned by newRequest, and a fresh request is
     * made on each call of run.
     */
    override suspend fun run(): StateChange = gpsRequester.newRequest().run {
        try {
            if (config.passiveGpsRequestEnabled) {
                start(config.gpsRequestInterval, false)
            }
            getNextState()
        } finally {
            // Runs on normal return, exception or cancellation, so the GPS request never outlives
            // this run.
            stop()
        }
    }

    /**
     * first() returns the first StateChange sent into the channel and then cancels the
     * channelFlow, ending the merged collection.
     */
    private suspend fun getNextState(): StateChange =
        channelFlow {
            // The timeout body sends Idle with reason Timeout, stamped with the current time
            // rather than with an event's time.
            val timeout = launchTimeout {
                log.d("Timeout")
                stateChange(this@channelFlow, timeProvider.now(), State.Idle, StateChangeReason.Timeout)
            }
            // Armed before collection starts, so the state can end even if no speed event ever
            // arrives.
            timeout.restart(config.timeout)

            merge(speedMonitor.speed, coarseSpeedMonitor.coarseSpeed)
                .after(stateChange)
                .logWith(log::d)
                .collect { event ->
                    when (event) {
                        is SpeedEvent -> when {
                            // A high reading keeps the state alive by restarting the timeout
                            // instead of transitioning.
                            event.speed == Speed.High -> timeout.restart(config.timeout)
                            event.speed == Speed.Low ->
                                stateChange(this@channelFlow, log, event, State.Idle, StateChangeReason.SpeedLow)
                        }

                        is CoarseSpeedEvent -> when {
                            event.coarseSpeed == CoarseSpeed.High -> timeout.restart(config.timeout)
                            // Coarse Low and Ambiguous both lead to Idle, each with its own reason
                            // so the cause stays distinguishable.
                            event.coarseSpeed == CoarseSpeed.Low ->
                                stateChange(this@channelFlow, log, event, State.Idle, StateChangeReason.CoarseSpeedLow)
                            event.coarseSpeed == CoarseSpeed.Ambiguous ->
                                stateChange(this@channelFlow, log, event, State.Idle, StateChangeReason.CoarseSpeedAmbiguous)
                        }

                        else -> {}
                    }
                }
        }.first()

    /**
     * timeout serves both as the initial wait and as the span that each high reading restarts.
     */
    data class Config(
        val passiveGpsRequestEnabled: Boolean,
        val gpsRequestInterval: Duration,
        val timeout: Duration,
    )
}
