/*
 * Runs the activity-burst phase of drive detection: it starts activity-update requests (plus step,
 * passive GPS and wakelock requests when configured), then waits for the first event or timeout
 * that picks the next state. run() sets up the requests and always tears them down in its finally
 * block, while getNextState() does the deciding. getNextState() builds a channel flow in which a
 * timeout block and an event collector share four "seen" flags. The first StateChange produced by
 * either path becomes the result, and first() then cancels the flow, ending both the timeout and
 * the collection.
 */
package com.talvario.mobilesdk.drivedetector.internal.statemachine.states

import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.UaRequester
import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.isDriving
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.GpsRequester
import com.talvario.mobilesdk.drivedetector.internal.datasources.sensor.StepCountRequester
import com.talvario.mobilesdk.drivedetector.internal.datasources.sensor.StepDetectRequester
import com.talvario.mobilesdk.drivedetector.internal.datasources.uat.isEnterInVehicle
import com.talvario.mobilesdk.drivedetector.internal.event.ActivityEvent
import com.talvario.mobilesdk.drivedetector.internal.event.AggregateCarConnectionEvent
import com.talvario.mobilesdk.drivedetector.internal.event.CoarseSpeedEvent
import com.talvario.mobilesdk.drivedetector.internal.event.DriveStartActivityBeliefEvent
import com.talvario.mobilesdk.drivedetector.internal.event.DummyEvent
import com.talvario.mobilesdk.drivedetector.internal.event.EventSource
import com.talvario.mobilesdk.drivedetector.internal.event.OnFootBeliefEvent
import com.talvario.mobilesdk.drivedetector.internal.event.SpeedEvent
import com.talvario.mobilesdk.drivedetector.internal.event.StepCountBeliefEvent
import com.talvario.mobilesdk.drivedetector.internal.event.StepDetectBeliefEvent
import com.talvario.mobilesdk.drivedetector.internal.event.UatEvent
import com.talvario.mobilesdk.drivedetector.internal.event.after
import com.talvario.mobilesdk.drivedetector.internal.event.isConnected
import com.talvario.mobilesdk.drivedetector.internal.event.getReason
import com.talvario.mobilesdk.drivedetector.internal.event.logWith
import com.talvario.mobilesdk.drivedetector.internal.monitors.aggregatecarconnection.AggregateCarConnectionMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.coarselocation.CoarseSpeed
import com.talvario.mobilesdk.drivedetector.internal.monitors.coarselocation.CoarseSpeedMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.onfoot.OnFootBelief
import com.talvario.mobilesdk.drivedetector.internal.monitors.onfoot.OnFootMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.speed.Speed
import com.talvario.mobilesdk.drivedetector.internal.monitors.speed.SpeedMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.speed.isRecentHighSpeed
import com.talvario.mobilesdk.drivedetector.internal.monitors.startactivity.DriveStartActivityBelief
import com.talvario.mobilesdk.drivedetector.internal.monitors.startactivity.DriveStartActivityMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.stepcount.StepCountBelief
import com.talvario.mobilesdk.drivedetector.internal.monitors.stepcount.StepCountMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.stepdetect.StepDetectBelief
import com.talvario.mobilesdk.drivedetector.internal.monitors.stepdetect.StepDetectMonitor
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot
import com.talvario.mobilesdk.drivedetector.internal.statemachine.RunnableState
import com.talvario.mobilesdk.drivedetector.internal.statemachine.State
import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChange
import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChangeReason
import com.talvario.mobilesdk.drivedetector.internal.statemachine.stateChange
import com.talvario.mobilesdk.drivedetector.internal.util.getUaBurstStateConfig
import com.talvario.mobilesdk.drivedetector.internal.util.launchTimeout
import com.talvario.mobilesdk.drivedetector.internal.util.mergeNotNull
import com.talvario.mobilesdk.drivedetector.internal.util.now
import com.talvario.mobilesdk.drivedetector.internal.wakelock.WakelockRequester
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider

import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart

import kotlin.time.Duration

/**
 * Requests activity updates (and, as configured, step, passive GPS and wakelock requests)
 * and waits for the first event that decides the next state, or for the timeout.
 */
internal class UaBurstState(
    @JvmField val stateChange: StateChange,
    @JvmField val configurationSnapshot: ConfigurationSnapshot,
    internal val speedMonitor: SpeedMonitor,
    private val coarseSpeedMonitor: CoarseSpeedMonitor,
    private val aggregateCarConnectionMonitor: AggregateCarConnectionMonitor,
    private val driveStartActivityMonitor: DriveStartActivityMonitor,
    private val onFootMonitor: OnFootMonitor,
    private val stepCountMonitor: StepCountMonitor,
    private val stepDetectMonitor: StepDetectMonitor,
    internal val timeProvider: TimeProvider,
    private val eventSource: EventSource,
    private val uaRequester: UaRequester,
    private val stepCountRequester: StepCountRequester,
    private val stepDetectRequester: StepDetectRequester,
    private val gpsRequester: GpsRequester,
    private val wakelockRequester: WakelockRequester
) : RunnableState {
    override fun getStateChange() = stateChange
    override fun getConfigurationSnapshot() = configurationSnapshot
    internal val log = logger("DD.UaBurstState")
    /**
     * Settings for this state, read from the SDK configuration. The consume* flags decide which
     * belief streams are merged into the event flow. The *RequestEnabled and holdsWakelock flags
     * decide which requests run() starts. noActivityCheck and timeoutExitsToIdle choose the target
     * state when the timeout fires without any walking sign.
     */
    data class Config(
        val enabled: Boolean,
        val timeout: Duration,
        val minDrivingConfidence: Int,
        val uaRequestInterval: Duration,
        val stepCountRequestEnabled: Boolean,
        val stepCountRequestInterval: Duration,
        val stepDetectRequestEnabled: Boolean,
        val consumeOnFoot: Boolean,
        val consumeStepCount: Boolean,
        val consumeStepDetect: Boolean,
        val noActivityCheck: Boolean,
        val timeoutExitsToIdle: Boolean,
        val passiveGpsRequestEnabled: Boolean,
        val gpsRequestInterval: Duration,
        val holdsWakelock: Boolean
    )

    /**
     * Evaluated once when the state object is built, and then read by both run() and
     * getNextState(), including inside the timeout block.
     */
    internal val config = configurationSnapshot.sdkConfiguration.getUaBurstStateConfig()

    private suspend fun getNextState(): StateChange {
        return channelFlow {
            // These flags are written by the event collector below and read by the timeout block.
            // They are only ever set to true, so they record whether a signal arrived at any point
            // during this burst.
            var onFootSeen = false
            var stepCountSeen = false
            var stepDetectSeen = false
            var activitySeen = false
            // If no decisive event arrives within config.timeout, this block chooses the exit from
            // what was seen so far.
            launchTimeout {
                // timeout
                log.i("Timeout", mapOf("onFootSeen" to onFootSeen.toString(),
                    "stepCountSeen" to stepCountSeen.toString(),
                    "stepDetectSeen" to stepDetectSeen.toString(),
                    "activitySeen" to activitySeen.toString()
                ))
                // Walking signals take priority in the order on-foot, step count, step detect. For
                // example, if both onFootSeen and stepCountSeen are true, the reason is OnFoot.
                // Timeout is used only when none of the three was seen.
                val anySeen = if (onFootSeen) {
                    StateChangeReason.OnFoot
                } else if (stepCountSeen) {
                    StateChangeReason.StepCount
                } else if (stepDetectSeen) {
                    StateChangeReason.StepDetect
                } else {
                    StateChangeReason.Timeout
                }
                var nextState: State
                // Any walking sign leads to Idle. Otherwise, with noActivityCheck on and no
                // ActivityEvent received, the exit is GpsBurst even if timeoutExitsToIdle is true.
                // Example: noActivityCheck=true, activitySeen=false, timeoutExitsToIdle=true gives
                // GpsBurst. Only when neither earlier rule applies does timeoutExitsToIdle pick
                // between Idle and GpsBurst.
                if (onFootSeen || stepCountSeen || stepDetectSeen) {
                    nextState = State.Idle
                } else if (config.noActivityCheck && !activitySeen) {
                    nextState = State.GpsBurst
                } else if (config.timeoutExitsToIdle) {
                    nextState = State.Idle
                } else {
                    nextState = State.GpsBurst
                }
                // Stamped with the current time, because no triggering event exists on this path.
                stateChange(this, timeProvider.now(), nextState, anySeen)
            }.restart(config.timeout)

            // Disabled belief streams are passed as null, so their events never reach the
            // collector and the matching seen flags stay false.
            mergeNotNull(
                eventSource.events,
                speedMonitor.speed,
                aggregateCarConnectionMonitor.connection,
                coarseSpeedMonitor.coarseSpeed,
                driveStartActivityMonitor.driveStartActivityBelief,
                if (config.consumeOnFoot) onFootMonitor.isOnFoot else null,
                if (config.consumeStepCount) stepCountMonitor.isStepping() else null,
                if (config.consumeStepDetect) stepDetectMonitor.isStepping() else null,
            )
                .after(stateChange)
                .onStart { emit(DummyEvent(stateChange.time)) }
                .logWith(log::d)
                .collect { event ->
                val recentHighSpeed = isRecentHighSpeed(speedMonitor.speed.value, timeProvider)
                // Checked on every event, before any other rule, so a recent high speed goes to
                // Flying regardless of which event triggered the check.
                if (recentHighSpeed) {
                    stateChange(this, log, event, State.Flying, StateChangeReason.SpeedHigh)
                    return@collect
                }
                // Any activity result counts as activity seen for the noActivityCheck rule, even
                // one below minDrivingConfidence that does not trigger GpsBurst.
                if (event is ActivityEvent) {
                    activitySeen = true
                    if (event.payload.isDriving(config.minDrivingConfidence)) {
                        stateChange(this, log, event, State.GpsBurst, StateChangeReason.ActivityDriving)
                        return@collect
                    }
                } else if (event is UatEvent) {
                    if (event.payload.isEnterInVehicle()) {
                        stateChange(this, log, event, State.GpsBurst, StateChangeReason.UatEnterInVehicle)
                        return@collect
                    }
                }
                else if (event is DriveStartActivityBeliefEvent) {
                    // Both a Driving and an Ambiguous belief lead to GpsBurst. They differ only in
                    // the reason recorded.
                    if (event.belief == DriveStartActivityBelief.Driving) {
                        stateChange(this, log, event, State.GpsBurst, StateChangeReason.DriveStartActivityDriving)
                        return@collect
                    }
                    else if (event.belief == DriveStartActivityBelief.Ambiguous) {
                        stateChange(this, log, event, State.GpsBurst, StateChangeReason.DriveStartActivityAmbiguous)
                        return@collect
                    }
                }
                else if (event is OnFootBeliefEvent && event.belief == OnFootBelief.OnFoot) {
                    onFootSeen = true
                }
                else if (event is StepCountBeliefEvent && event.belief == StepCountBelief.Stepping) {
                    stepCountSeen = true
                }
                else if (event is StepDetectBeliefEvent && event.belief == StepDetectBelief.Stepping) {
                    stepDetectSeen = true
                }
                else if (event is SpeedEvent && event.speed == Speed.Vehicle) {
                    stateChange(this, log, event, State.Driving, StateChangeReason.SpeedVehicle)
                    return@collect
                }
                else if (event is CoarseSpeedEvent) {
                    if (event.coarseSpeed == CoarseSpeed.Ambiguous) {
                        stateChange(this, log, event, State.GpsBurst, StateChangeReason.CoarseSpeedAmbiguous)
                        return@collect
                    }
                    else if (event.coarseSpeed == CoarseSpeed.Vehicle) {
                        stateChange(this, log, event, State.Driving, StateChangeReason.CoarseSpeedVehicle)
                        return@collect
                    }
                    else if (event.coarseSpeed == CoarseSpeed.High) {
                        stateChange(this, log, event, State.Flying, StateChangeReason.CoarseSpeedHigh)
                        return@collect
                    }
                }
                else if (event is AggregateCarConnectionEvent) {
                    // A connection causes a change only if getReason() yields a reason. A
                    // connected event with a null reason is ignored, and the state keeps waiting.
                    if (event.isConnected()) {
                        val reason = event.getReason()
                        if (reason != null) {
                            stateChange(this, log, event, State.GpsBurst, reason)
                        }
                    }
                }
            }
        }.first()
    }

    override suspend fun run(): StateChange {
        // Every request object is created before the try block, whatever the configuration, so
        // that the finally block can call stop or release on each of them.
        val wakelock = wakelockRequester.newRequest()
        val uaRequest = uaRequester.newRequest()
        val stepCountRequest = stepCountRequester.newRequest()
        val stepDetectRequest = stepDetectRequester.newRequest()
        val gpsRequest = gpsRequester.newRequest()
        try {
            if (config.holdsWakelock) {
                wakelock.acquire()
            }
            // Activity updates are started on every run. The other requests depend on their config
            // flags.
            uaRequest.start(config.uaRequestInterval, true)
            if (config.stepCountRequestEnabled) {
                stepCountRequest.start(config.stepCountRequestInterval)
            }
            if (config.stepDetectRequestEnabled) {
                stepDetectRequest.start()
            }
            if (config.passiveGpsRequestEnabled) {
                gpsRequest.start(config.gpsRequestInterval, false)
            }
            // Suspends until the event collector or the timeout produces a state change.
            return getNextState()
        } finally {
            // Runs on normal return, on an exception, or on cancellation. Requests are stopped in
            // the reverse of their start order, and the wakelock is released last.
            gpsRequest.stop()
            stepDetectRequest.stop()
            stepCountRequest.stop()
            uaRequest.stop()
            wakelock.release()
        }
    }
}
