/*
 * Tracks a drive in progress and decides when it ends. run starts the activity, step, GPS and
 * optional wakelock requests, then suspends in getNextState until the first state change is sent,
 * and stops every request in finally. getNextState merges the event source with the car connection
 * flow into one shared stream, which the stationary and drive-end monitors also consume. High
 * speed or high coarse speed leads to Flying, and a stationary or not-driving belief leads to
 * Idle. Evidence of driving restarts a timeout that otherwise ends in Idle, and its length depends
 * on the car connection at each restart.
 */
package com.talvario.mobilesdk.drivedetector.internal.statemachine.states

import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.UaRequester
import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.isDriving
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.GpsRequester
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.OsLocation
import com.talvario.mobilesdk.drivedetector.internal.datasources.sensor.StepCountRequester
import com.talvario.mobilesdk.drivedetector.internal.datasources.sensor.StepDetectRequester
import com.talvario.mobilesdk.drivedetector.internal.event.ActivityEvent
import com.talvario.mobilesdk.drivedetector.internal.event.AggregateCarConnectionEvent
import com.talvario.mobilesdk.drivedetector.internal.event.CoarseSpeedEvent
import com.talvario.mobilesdk.drivedetector.internal.event.DriveEndActivityBeliefEvent
import com.talvario.mobilesdk.drivedetector.internal.event.DummyEvent
import com.talvario.mobilesdk.drivedetector.internal.event.EventSource
import com.talvario.mobilesdk.drivedetector.internal.event.LocationEvent
import com.talvario.mobilesdk.drivedetector.internal.event.SpeedEvent
import com.talvario.mobilesdk.drivedetector.internal.event.StationaryBeliefEvent
import com.talvario.mobilesdk.drivedetector.internal.event.after
import com.talvario.mobilesdk.drivedetector.internal.event.isConnected
import com.talvario.mobilesdk.drivedetector.internal.event.logWith
import com.talvario.mobilesdk.drivedetector.internal.monitors.aggregatecarconnection.AggregateCarConnectionMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.coarselocation.CoarseSpeed
import com.talvario.mobilesdk.drivedetector.internal.monitors.coarselocation.CoarseSpeedMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.endactivity.DriveEndActivityBelief
import com.talvario.mobilesdk.drivedetector.internal.monitors.endactivity.DriveEndActivityMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.speed.Speed
import com.talvario.mobilesdk.drivedetector.internal.monitors.speed.SpeedMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.stationary.StationaryBelief
import com.talvario.mobilesdk.drivedetector.internal.monitors.stationary.StationaryMonitor
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot
import com.talvario.mobilesdk.drivedetector.internal.statemachine.RunnableState
import com.talvario.mobilesdk.drivedetector.internal.statemachine.State
import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChange
import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChangeReason
import com.talvario.mobilesdk.drivedetector.internal.statemachine.stateChange
import com.talvario.mobilesdk.drivedetector.internal.util.drivingStateConfig
import com.talvario.mobilesdk.drivedetector.internal.util.isHighAccuracy
import com.talvario.mobilesdk.drivedetector.internal.util.launchTimeout
import com.talvario.mobilesdk.drivedetector.internal.util.locationThresholds
import com.talvario.mobilesdk.drivedetector.internal.util.now
import com.talvario.mobilesdk.drivedetector.internal.wakelock.WakelockRequester
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch

import kotlin.time.Duration

/**
 * Takes the state change that entered this state, the configuration snapshot used for every
 * threshold, and the monitors and requesters it runs while active.
 */
internal class DrivingState(
    @JvmField val stateChange: StateChange,
    @JvmField val configurationSnapshot: ConfigurationSnapshot,
    private val aggregateCarConnectionMonitor: AggregateCarConnectionMonitor,
    private val speedMonitor: SpeedMonitor,
    private val coarseSpeedMonitor: CoarseSpeedMonitor,
    private val timeProvider: TimeProvider,
    private val eventSource: EventSource,
    private val stationaryMonitorFactory: StationaryMonitor.Factory,
    private val driveEndActivityMonitorFactory: DriveEndActivityMonitor.Factory,
    private val uaRequester: UaRequester,
    private val stepCountRequester: StepCountRequester,
    private val stepDetectRequester: StepDetectRequester,
    private val gpsRequester: GpsRequester,
    private val wakelockRequester: WakelockRequester,
) : RunnableState {
    override fun getStateChange() = stateChange
    override fun getConfigurationSnapshot() = configurationSnapshot
    private val log = logger("DD.DrivingState")

    /**
     * The two timeouts are chosen by timeoutDuration. The intervals and flags drive the requests
     * in run, the monitor configs go to the factories, and vehicleSpeedMps and
     * minDrivingConfidence are thresholds in the event checks.
     */
    data class Config(
        val timeoutWithActiveConnection: Duration,
        val timeoutWithoutActiveConnection: Duration,
        val uaRequestInterval: Duration,
        val stepCountRequestEnabled: Boolean,
        val stepCountRequestInterval: Duration,
        val stepDetectRequestEnabled: Boolean,
        val gpsRequestInterval: Duration,
        val gpsRequestActive: Boolean,
        val stationaryMonitorConfig: StationaryMonitor.Config,
        val driveEndMonitorConfig: DriveEndActivityMonitor.Config,
        val vehicleSpeedMps: Float,
        val minDrivingConfidence: Int,
        val holdsWakelock: Boolean,
    )

    /**
     * A getter, so each access derives the config again from the snapshot this instance was built
     * with.
     */
    private val config get() = configurationSnapshot.sdkConfiguration.drivingStateConfig

    /**
     * Read on every restart, so a change in connection between restarts changes only the next
     * countdown. For example, a connection that is up at restart time picks
     * timeoutWithActiveConnection.
     */
    private val timeoutDuration get() = when {
        aggregateCarConnectionMonitor.connection.value.isConnected() -> config.timeoutWithActiveConnection
        else -> config.timeoutWithoutActiveConnection
    }

    /**
     * All three checks must hold. With vehicleSpeedMps at 5, a high-accuracy fix reporting 4.9
     * gives false, and a fix with no speed gives false whatever its accuracy.
     */
    private fun OsLocation.isHighAccuracyVehicleOrHighSpeed() =
        isHighAccuracy(configurationSnapshot.sdkConfiguration.locationThresholds) &&
            hasSpeed() && speed >= config.vehicleSpeedMps

    /**
     * first() ends collection on the first value sent, which cancels this channelFlow scope
     * together with the collector, the monitors, the shared stream and the timeout.
     */
    private suspend fun getNextState() = channelFlow {
        // Shared eagerly in this scope, so the stationary monitor, the drive-end monitor and the
        // collector below all read one upstream subscription, and it stops when the scope is
        // cancelled.
        val events =
            merge(eventSource.events, aggregateCarConnectionMonitor.connection)
                .after(stateChange)
                .shareIn(this, SharingStarted.Eagerly)
        // Created with this scope, so the monitor is cancelled along with the flow when a state
        // change ends it.
        val stationaryEvents = stationaryMonitorFactory.create(this, events, config.stationaryMonitorConfig).isStationary
        val speedEvents = speedMonitor.speed
        // If the timeout fires, it sends Idle with reason Timeout, stamped with the current time
        // from timeProvider rather than with an event's time.
        val timeout = launchTimeout {
            log.d("Timeout")
            val time = timeProvider.now()
            stateChange(this@channelFlow, time, State.Idle, StateChangeReason.Timeout)
        }
        val driveEndActivityEvents = driveEndActivityMonitorFactory.create(
            this, events, config.driveEndMonitorConfig
        ).belief
        // Started before any evidence arrives, so a drive that never gets confirming events still
        // reaches Idle after one timeoutDuration.
        timeout.restart(timeoutDuration)
        launch {
            // Sources merged here: the shared events, the stationary beliefs, the speed and coarse
            // speed flows, and the drive-end beliefs. onStart emits a DummyEvent stamped with the
            // state change time before any of them.
            merge(events, stationaryEvents, speedEvents, coarseSpeedMonitor.coarseSpeed, driveEndActivityEvents)
                .onStart { emit(DummyEvent(stateChange.time)) }
                .logWith(log::d)
                .collect { event ->
                    when {
                        // Branches are tried in order and only the first match runs, so a high
                        // SpeedEvent moves to Flying before any other check. Events that match no
                        // branch are ignored.
                        event is SpeedEvent && event.speed == Speed.High -> {
                            stateChange(this@channelFlow, log, event, State.Flying, StateChangeReason.SpeedHigh)
                        }
                        // Only high-accuracy fixes at or above vehicle speed extend the drive.
                        // Slow or imprecise fixes leave the countdown running.
                        event is LocationEvent && event.payload.isHighAccuracyVehicleOrHighSpeed() -> {
                            timeout.restart(timeoutDuration)
                        }

                        // Vehicle-level coarse speed counts as driving evidence, much like a
                        // qualifying location fix.
                        event is CoarseSpeedEvent && event.coarseSpeed == CoarseSpeed.Vehicle -> {
                            timeout.restart(timeoutDuration)
                        }

                        event is CoarseSpeedEvent && event.coarseSpeed == CoarseSpeed.High -> {
                            stateChange(this@channelFlow, log, event, State.Flying, StateChangeReason.CoarseSpeedHigh)
                        }

                        // Activity updates extend the drive only when isDriving holds at
                        // minDrivingConfidence. Other activity results leave the countdown
                        // running.
                        event is ActivityEvent && event.payload.isDriving(config.minDrivingConfidence) -> {
                            timeout.restart(timeoutDuration)
                        }

                        // A not-driving belief from the drive-end monitor ends the drive at once,
                        // without waiting for the timeout.
                        event is DriveEndActivityBeliefEvent && event.belief == DriveEndActivityBelief.NotDriving -> {
                            stateChange(this@channelFlow, log, event, State.Idle, StateChangeReason.DriveEndActivityNotDriving)
                        }

                        event is StationaryBeliefEvent && event.belief == StationaryBelief.Stationary -> {
                            stateChange(this@channelFlow, log, event, State.Idle, StateChangeReason.Stationary)
                        }

                        // Any connection event restarts the timeout, whether connected or not, so
                        // the new countdown uses the duration that matches the current connection.
                        event is AggregateCarConnectionEvent -> {
                            timeout.restart(timeoutDuration)
                        }
                    }
                }
        }
        // Keeps the flow open until the first state change has been sent
        awaitCancellation()
    }.first()

    /**
     * Requests are created before try, so a failing newRequest leaves nothing to stop. Starts
     * happen inside try, so finally stops every request even if a start throws or getNextState is
     * cancelled.
     */
    override suspend fun run(): StateChange {
        val wakelockRequest = wakelockRequester.newRequest()
        val uaRequest = uaRequester.newRequest()
        val stepCountRequest = stepCountRequester.newRequest()
        val stepDetectRequest = stepDetectRequester.newRequest()
        val gpsRequest = gpsRequester.newRequest()
        try {
            with (config) {
                // The wakelock is acquired only when holdsWakelock is set, yet finally releases it
                // in every case.
                if (holdsWakelock) {
                    wakelockRequest.acquire()
                }
                // The activity request is started in every case, unlike the step requests, which
                // depend on their enabled flags.
                uaRequest.start(uaRequestInterval, true)
                if (stepCountRequestEnabled) {
                    stepCountRequest.start(stepCountRequestInterval)
                }
                if (stepDetectRequestEnabled) {
                    stepDetectRequest.start()
                }
                gpsRequest.start(gpsRequestInterval, gpsRequestActive)
            }
            // Suspends until the first state change is sent, whether from an event branch or from
            // the timeout, and returns that change.
            return getNextState()
        } finally {
            // Stops run in the reverse order of the starts, with the wakelock released last. Every
            // request is stopped, including step requests that were never started because their
            // flags were off.
            gpsRequest.stop()
            stepDetectRequest.stop()
            stepCountRequest.stop()
            uaRequest.stop()
            wakelockRequest.release()
        }
    }
}
