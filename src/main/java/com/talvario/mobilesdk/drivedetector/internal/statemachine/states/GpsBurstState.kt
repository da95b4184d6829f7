/*
 * Runs one phase of a drive-detection state machine. It keeps activity-recognition, step, GPS and
 * optional wakelock requests active, then listens to several monitors until one of them decides
 * the next state. run() starts the requests, suspends in getNextState() and stops everything in
 * its finally block whatever the outcome. getNextState() merges the monitor and event streams into
 * one collect whose branches end the phase with Driving, Flying or Idle, or re-arm a timeout that
 * leads to Idle. The speedSeen and locationSeen flags, together with the current car-connection
 * value, decide which durations timeouts() hands to each re-arm.
 */
package com.talvario.mobilesdk.drivedetector.internal.statemachine.states

import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.UaRequester
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.GpsRequester
import com.talvario.mobilesdk.drivedetector.internal.datasources.sensor.StepCountRequester
import com.talvario.mobilesdk.drivedetector.internal.datasources.sensor.StepDetectRequester
import com.talvario.mobilesdk.drivedetector.internal.datasources.uat.isEnterInVehicle
import com.talvario.mobilesdk.drivedetector.internal.event.AggregateCarConnectionEvent
import com.talvario.mobilesdk.drivedetector.internal.event.CoarseSpeedEvent
import com.talvario.mobilesdk.drivedetector.internal.event.DriveStartActivityBeliefEvent
import com.talvario.mobilesdk.drivedetector.internal.event.DummyEvent
import com.talvario.mobilesdk.drivedetector.internal.event.Event
import com.talvario.mobilesdk.drivedetector.internal.event.EventSource
import com.talvario.mobilesdk.drivedetector.internal.event.GeofenceBreakEvent
import com.talvario.mobilesdk.drivedetector.internal.event.LocationEvent
import com.talvario.mobilesdk.drivedetector.internal.event.OnFootBeliefEvent
import com.talvario.mobilesdk.drivedetector.internal.event.SpeedEvent
import com.talvario.mobilesdk.drivedetector.internal.event.UatEvent
import com.talvario.mobilesdk.drivedetector.internal.event.after
import com.talvario.mobilesdk.drivedetector.internal.event.isConnected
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
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot
import com.talvario.mobilesdk.drivedetector.internal.statemachine.RunnableState
import com.talvario.mobilesdk.drivedetector.internal.statemachine.State
import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChange
import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChangeReason
import com.talvario.mobilesdk.drivedetector.internal.statemachine.isActivityBased
import com.talvario.mobilesdk.drivedetector.internal.statemachine.stateChange
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import com.talvario.mobilesdk.drivedetector.internal.util.gpsBurstStateConfig
import com.talvario.mobilesdk.drivedetector.internal.util.launchTimeout
import com.talvario.mobilesdk.drivedetector.internal.util.now
import com.talvario.mobilesdk.drivedetector.internal.util.restartLongest
import com.talvario.mobilesdk.drivedetector.internal.util.uaBurstStateConfig
import com.talvario.mobilesdk.drivedetector.internal.wakelock.WakelockRequester
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn

import kotlin.time.Duration

/**
 * A running state built for a single pass: it holds the state change that led here and the
 * configuration snapshot taken at that moment, and reads every tunable from that snapshot.
 */
internal class GpsBurstState(
    @JvmField val stateChange: StateChange,
    @JvmField val configurationSnapshot: ConfigurationSnapshot,
    private val speedMonitor: SpeedMonitor,
    private val coarseSpeedMonitor: CoarseSpeedMonitor,
    private val aggregateCarConnectionMonitor: AggregateCarConnectionMonitor,
    private val driveStartActivityMonitor: DriveStartActivityMonitor,
    private val onFootMonitor: OnFootMonitor,
    private val timeProvider: TimeProvider,
    private val eventSource: EventSource,
    private val uaRequester: UaRequester,
    private val stepCountRequester: StepCountRequester,
    private val stepDetectRequester: StepDetectRequester,
    private val gpsRequester: GpsRequester,
    private val wakelockRequester: WakelockRequester
) : RunnableState {
    override fun getStateChange() = stateChange
    override fun getConfigurationSnapshot() = configurationSnapshot

    private val log = logger("DD.GpsBurstState")
    /**
     * Taken once at construction, so a configuration change only takes effect in the next state
     * instance.
     */
    private val config = configurationSnapshot.sdkConfiguration.gpsBurstStateConfig
    /**
     * The only use of this flag is to decide whether a GeofenceBreakEvent re-arms the timeout.
     */
    private val uaBurstEnabled =
        configurationSnapshot.sdkConfiguration.uaBurstStateConfig.enabled

    /**
     * Null or absent durations are never stored here; optional timeouts are switched by the paired
     * Enabled flags, and timeoutWithActiveConnection applies only while a car connection is
     * reported.
     */
    data class Config(
        val timeoutWithActiveConnection: Duration,
        val timeoutWithoutActiveConnection: Duration,
        val uaRequestInterval: Duration,
        val stepCountRequestEnabled: Boolean,
        val stepCountRequestInterval: Duration,
        val stepDetectRequestEnabled: Boolean,
        val gpsRequestInterval: Duration,
        val activityLockout: Duration,
        val timeoutWithoutAnyLocationEnabled: Boolean,
        val timeoutWithoutAnyLocation: Duration,
        val timeoutWithoutAnySpeedEnabled: Boolean,
        val timeoutWithoutAnySpeed: Duration,
        val holdsWakelock: Boolean
    )

    /**
     * Returns the next state change. Every hardware request is released on normal return, on
     * exception and on coroutine cancellation alike.
     */
    override suspend fun run(): StateChange {
        /**
         * All five requests are created before the try so the finally block can reference each
         * one, including those whose start was skipped by configuration.
         */
        val wakelockRequest = wakelockRequester.newRequest()
        val uaRequest = uaRequester.newRequest()
        val stepCountRequest = stepCountRequester.newRequest()
        val stepDetectRequest = stepDetectRequester.newRequest()
        val gpsRequest = gpsRequester.newRequest()

        try {
            if (config.holdsWakelock) {
                wakelockRequest.acquire()
            }
            // Activity-recognition and GPS requests are started unconditionally, unlike the step
            // and wakelock requests, which depend on configuration flags.
            uaRequest.start(config.uaRequestInterval, true)
            if (config.stepCountRequestEnabled) {
                stepCountRequest.start(config.stepCountRequestInterval)
            }
            if (config.stepDetectRequestEnabled) {
                stepDetectRequest.start()
            }
            gpsRequest.start(config.gpsRequestInterval, true)

            // Suspends until some branch in getNextState() produces a StateChange; the finally
            // block runs only after that.
            return getNextState()
        } finally {
            // Teardown runs in the reverse order of start-up, so the wakelock is released last,
            // after every sensor request has stopped.
            gpsRequest.stop()
            stepDetectRequest.stop()
            stepCountRequest.stop()
            uaRequest.stop()
            wakelockRequest.release()
        }
    }

    /**
     * first() takes the first StateChange sent into this channelFlow and then cancels the
     * producer, which ends the merged collect below; whichever of the timeout or an event branch
     * sends first wins.
     */
    private suspend fun getNextState(): StateChange = channelFlow {
        // Local to this run. Each flag flips from false to true at most once and is never reset,
        // which only ever shrinks the set of timeouts passed to restartLongest.
        var speedSeen = false
        var locationSeen = false
        // When the armed timeout elapses with no decisive event, the phase ends in Idle with
        // reason Timeout, stamped with the current time rather than an event time.
        val enterStateTimeout = launchTimeout {
            log.d("Timeout")
            stateChange(this@channelFlow, timeProvider.now(), State.Idle, StateChangeReason.Timeout)
        }

        // Initial arm with both flags false, so enabled location and speed timeouts are included
        // from the start.
        enterStateTimeout.restartLongest("enterState", log, timeouts(locationSeen, speedSeen))

        merge(
            eventSource.events,
            speedMonitor.speed,
            coarseSpeedMonitor.coarseSpeed,
            aggregateCarConnectionMonitor.connection,
            driveStartActivityMonitor.driveStartActivityBelief,
            onFootMonitor.isOnFoot
        )
            .after(stateChange)
            .onStart {
                // Guarantees that the collect body runs once right away, so the high-speed check
                // is evaluated even if no source emits anything.
                emit(DummyEvent(stateChange.time))
            }
            .shareIn(this, SharingStarted.Eagerly, 0)
            .logWith(log::d)
            .collect { event: Event ->
                when {
                    // Checked before every other branch for every event, the dummy included, so a
                    // recent high speed sends the phase to Flying whatever the event type.
                    isRecentHighSpeed(speedMonitor.speed.value, timeProvider) -> {
                        return@collect stateChange(
                            this@channelFlow,
                            log,
                            event,
                            State.Flying,
                            StateChangeReason.SpeedHigh
                        )
                    }

                    // With UA burst disabled, a geofence break matches no branch and is ignored.
                    event is GeofenceBreakEvent && uaBurstEnabled -> {
                        enterStateTimeout.restartLongest(
                            "geofenceBreak",
                            log,
                            timeouts(locationSeen, speedSeen)
                        )
                    }

                    // An enter-in-vehicle activity transition goes to Driving unless
                    // suppressActivityReason vetoes it; a suppressed event is only logged, and the
                    // phase continues.
                    event is UatEvent && event.payload.isEnterInVehicle() -> {
                        val suppressActivityReason = suppressActivityReason(event.time)
                        if (suppressActivityReason == null) {
                            return@collect stateChange(
                                this@channelFlow,
                                log,
                                event,
                                State.Driving,
                                StateChangeReason.UatEnterInVehicle
                            )
                        } else {
                            log.i(
                                "Suppressed activity",
                                mapOf("event" to event.toString(), "reason" to suppressActivityReason)
                            )
                        }
                    }

                    // Same veto rule as the transition branch above, applied to the drive-start
                    // activity belief.
                    event is DriveStartActivityBeliefEvent && event.belief == DriveStartActivityBelief.Driving -> {
                        val suppressActivityReason = suppressActivityReason(event.time)
                        if (suppressActivityReason == null) {
                            return@collect stateChange(
                                this@channelFlow,
                                log,
                                event,
                                State.Driving,
                                StateChangeReason.DriveStartActivityDriving
                            )
                        } else {
                            log.i(
                                "Suppressed activity",
                                mapOf("event" to event.toString(), "reason" to suppressActivityReason)
                            )
                        }
                    }

                    // On-foot belief ends the phase in Idle immediately; unlike the driving
                    // branches, it is never suppressed.
                    event is OnFootBeliefEvent && event.belief == OnFootBelief.OnFoot -> return@collect stateChange(
                        this@channelFlow,
                        log,
                        event,
                        State.Idle,
                        StateChangeReason.OnFoot
                    )

                    event is SpeedEvent -> {
                        // speedSeen is only tracked when the no-speed timeout is enabled, and
                        // Speed.None does not count. Example: with the feature enabled, the first
                        // Low speed event sets the flag and re-arms without the
                        // timeoutWithoutSpeed entry.
                        if (config.timeoutWithoutAnySpeedEnabled && !speedSeen && event.speed != Speed.None) {
                            speedSeen = true
                            enterStateTimeout.restartLongest(
                                "speedSeen",
                                log,
                                timeouts(locationSeen, speedSeen)
                            )
                        }
                        // Vehicle speed both counts as seen and ends the phase in Driving; the
                        // re-arm above is then moot because first() cancels the flow.
                        if (event.speed == Speed.Vehicle) {
                            return@collect stateChange(
                                this@channelFlow,
                                log,
                                event,
                                State.Driving,
                                StateChangeReason.SpeedVehicle
                            )
                        }
                    }

                    event is CoarseSpeedEvent -> {
                        // Only Vehicle and High coarse speeds are decisive, mapping to Driving and
                        // Flying respectively; other values leave the phase running.
                        when (event.coarseSpeed) {
                            CoarseSpeed.Vehicle -> return@collect stateChange(
                                this@channelFlow,
                                log,
                                event,
                                State.Driving,
                                StateChangeReason.CoarseSpeedVehicle
                            )

                            CoarseSpeed.High -> return@collect stateChange(
                                this@channelFlow,
                                log,
                                event,
                                State.Flying,
                                StateChangeReason.CoarseSpeedHigh
                            )

                            else -> {
                                // ignored
                            }
                        }
                    }

                    // Re-arming here makes timeouts() read the new connection value, adding or
                    // dropping the timeoutWithActiveConnection entry.
                    event is AggregateCarConnectionEvent -> {
                        enterStateTimeout.restartLongest(
                            "aggregateCarConnection",
                            log,
                            timeouts(locationSeen, speedSeen)
                        )
                    }

                    event is LocationEvent -> {
                        // Only the first location event matters, and only when the no-location
                        // timeout is enabled; later locations do nothing here.
                        if (config.timeoutWithoutAnyLocationEnabled && !locationSeen) {
                            locationSeen = true
                            enterStateTimeout.restartLongest(
                                "locationSeen",
                                log,
                                timeouts(locationSeen, speedSeen)
                            )
                        }
                    }
                }
            }
    }.first()

    /**
     * Builds four named candidates, with null marking one that does not apply. Example: location
     * timeout enabled but not yet seen, speed timeout disabled, no car connected gives default =
     * timeoutWithoutActiveConnection, timeoutWithoutLocation = timeoutWithoutAnyLocation,
     * timeoutWithoutSpeed = null, timeoutWithActiveConnection = null.
     */
    private fun timeouts(
        locationSeen: Boolean,
        speedSeen: Boolean
    ): List<Pair<String, Duration?>> = listOf(
        "default" to config.timeoutWithoutActiveConnection,
        "timeoutWithoutLocation" to when {
            !config.timeoutWithoutAnyLocationEnabled -> null
            locationSeen -> null
            else -> config.timeoutWithoutAnyLocation
        },
        "timeoutWithoutSpeed" to when {
            !config.timeoutWithoutAnySpeedEnabled -> null
            speedSeen -> null
            else -> config.timeoutWithoutAnySpeed
        },
        "timeoutWithActiveConnection" to if (aggregateCarConnectionMonitor.connection.value.isConnected()) config.timeoutWithActiveConnection else null
    )

    /**
     * Returns a reason string to veto an activity-based Driving transition, or null to allow it.
     * The time argument is the triggering event's time, measured against the time of the state
     * change that started this phase.
     */
    private fun suppressActivityReason(time: DdTime) = when {
        // Checked before the lockout, so when both hold the reported reason is speedLow.
        speedMonitor.speed.value.speed == Speed.Low -> "speedLow"
        // Lockout applies only if this phase was itself entered for an activity-based reason.
        // Example: entered at t, lockout 60 s, event at t+30 s gives activityLockout; an event at
        // t+61 s passes.
        stateChange.reason.isActivityBased() && (time - stateChange.time < config.activityLockout) -> "activityLockout"
        else -> null
    }
}
