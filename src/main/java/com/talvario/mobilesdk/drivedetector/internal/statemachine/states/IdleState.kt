/*
 * Keeps the drive detector idle until some signal says a trip may have started, then returns the
 * transition to take. When it runs, it starts whichever background requests the config enables:
 * activity, step count, step detect and passive GPS. It then merges the event source, speed,
 * car-connection and coarse-speed streams and checks each event against a fixed list of rules in
 * order. The first rule that fires gives the returned StateChange, and all four requests are
 * stopped in the finally block. Geofence breaks go through two more checks: recent on-foot or
 * stepping signals can suppress them, and other conditions choose GpsBurst over UaBurst.
 */
package com.talvario.mobilesdk.drivedetector.internal.statemachine.states

import com.talvario.mobilesdk.commonapi.tminternal.debuginfo.DebugInfoSink
import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.getDdTime
import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.isDriving
import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.UaRequester
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.GpsRequester
import com.talvario.mobilesdk.drivedetector.internal.datasources.sensor.StepCountRequester
import com.talvario.mobilesdk.drivedetector.internal.datasources.sensor.StepDetectRequester
import com.talvario.mobilesdk.drivedetector.internal.datasources.uat.isEnterInVehicle
import com.talvario.mobilesdk.drivedetector.internal.event.ActivityEvent
import com.talvario.mobilesdk.drivedetector.internal.event.AggregateCarConnectionEvent
import com.talvario.mobilesdk.drivedetector.internal.event.CoarseSpeedEvent
import com.talvario.mobilesdk.drivedetector.internal.event.DummyEvent
import com.talvario.mobilesdk.drivedetector.internal.event.EventSource
import com.talvario.mobilesdk.drivedetector.internal.event.GeofenceBreakEvent
import com.talvario.mobilesdk.drivedetector.internal.event.SpeedEvent
import com.talvario.mobilesdk.drivedetector.internal.event.UatEvent
import com.talvario.mobilesdk.drivedetector.internal.event.after
import com.talvario.mobilesdk.drivedetector.internal.event.distance
import com.talvario.mobilesdk.drivedetector.internal.event.getReason
import com.talvario.mobilesdk.drivedetector.internal.event.stateChangeReason
import com.talvario.mobilesdk.drivedetector.internal.event.isConnected
import com.talvario.mobilesdk.drivedetector.internal.event.logWith
import com.talvario.mobilesdk.drivedetector.internal.monitors.activity.ActivityMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.aggregatecarconnection.AggregateCarConnectionMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.coarselocation.CoarseSpeed
import com.talvario.mobilesdk.drivedetector.internal.monitors.coarselocation.CoarseSpeedMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.onfoot.OnFootBelief
import com.talvario.mobilesdk.drivedetector.internal.monitors.onfoot.OnFootMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.speed.Speed
import com.talvario.mobilesdk.drivedetector.internal.monitors.speed.SpeedMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.speed.isRecentHighSpeed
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
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import com.talvario.mobilesdk.drivedetector.internal.util.getIdleStateConfig
import com.talvario.mobilesdk.drivedetector.internal.util.getUaBurstStateConfig
import com.talvario.mobilesdk.drivedetector.internal.util.now
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart

import kotlin.time.Duration

/**
 * One run of the idle state. Each call to run builds its own requests and returns exactly one
 * StateChange. The monitors are only read, through their current values, and the requesters are
 * used only through new requests.
 */
internal class IdleState(
    @JvmField val stateChange: StateChange,
    @JvmField val configurationSnapshot: ConfigurationSnapshot,
    private val speedMonitor: SpeedMonitor,
    private val coarseSpeedMonitor: CoarseSpeedMonitor,
    private val aggregateCarConnectionMonitor: AggregateCarConnectionMonitor,
    private val onFootMonitor: OnFootMonitor,
    private val stepCountMonitor: StepCountMonitor,
    private val stepDetectMonitor: StepDetectMonitor,
    private val activityMonitor: ActivityMonitor,
    private val eventSource: EventSource,
    private val uaRequester: UaRequester,
    private val stepCountRequester: StepCountRequester,
    private val stepDetectRequester: StepDetectRequester,
    private val gpsRequester: GpsRequester,
    private val timeProvider: TimeProvider,
    private val debugInfoSink: DebugInfoSink,
) : RunnableState {
    override fun getStateChange() = stateChange
    override fun getConfigurationSnapshot() = configurationSnapshot

    /**
     * All four requests are created before the try, so the finally block can stop each of them
     * whether or not its enabled flag started it. This also holds when getNextState is cancelled
     * or throws. Stopping runs in the reverse of the start order.
     */
    override suspend fun run(): StateChange {
        val uaRequest = uaRequester.newRequest()
        val stepCountRequest = stepCountRequester.newRequest()
        val stepDetectRequest = stepDetectRequester.newRequest()
        val gpsRequest = gpsRequester.newRequest()
        return try {
            if (config.uaRequestEnabled) {
                uaRequest.start(config.uaRequestInterval, config.uaRequestActive)
            }
            if (config.stepCountRequestEnabled) {
                stepCountRequest.start(config.stepCountRequestInterval)
            }
            if (config.stepDetectRequestEnabled) {
                stepDetectRequest.start()
            }
            if (config.passiveGpsRequestEnabled) {
                gpsRequest.start(config.gpsRequestInterval, false)
            }
            // Suspends until a rule in getNextState produces a transition, so the enabled requests
            // stay active for the whole time the state is idle.
            getNextState()
        } finally {
            gpsRequest.stop()
            stepDetectRequest.stop()
            stepCountRequest.stop()
            uaRequest.stop()
        }
    }

    /**
     * Each matching branch passes this producer scope to stateChange. first() returns the first
     * StateChange sent into the channel and then cancels the collection. An event that matches no
     * branch, such as a car connection with no reason, changes nothing, and collection goes on.
     */
    private suspend fun getNextState(): StateChange =
        channelFlow {
            merge(
                eventSource.events,
                speedMonitor.speed,
                aggregateCarConnectionMonitor.connection,
                coarseSpeedMonitor.coarseSpeed,
            )
                .after(stateChange)
                // An initial event makes the checks below run once right away.
                .onStart { emit(DummyEvent(stateChange.time)) }
                .logWith(log::d)
                .collect { event ->
                    when {
                        // Checked before the event's type, on every event including the initial
                        // dummy. A recent high speed reading therefore wins over whatever event
                        // arrived, and the state goes to Flying.
                        isRecentHighSpeed(speedMonitor.speed.value, timeProvider) ->
                            stateChange(this, log, event, State.Flying, StateChangeReason.SpeedHigh)
                        // Placed before the activity and speed rules. A geofence break may still
                        // end in no transition if handleGeofenceBreak suppresses it.
                        event is GeofenceBreakEvent -> {
                            handleGeofenceBreak(event)
                        }
                        // Only activity at or above minDrivingConfidence counts. Weaker driving
                        // activity falls through to the remaining rules and, being an
                        // ActivityEvent, matches none of them.
                        event is ActivityEvent && event.payload.isDriving(config.minDrivingConfidence) ->
                            stateChange(this, log, event, State.GpsBurst, StateChangeReason.ActivityDriving)
                        event is UatEvent && event.payload.isEnterInVehicle() ->
                            stateChange(this, log, event, State.GpsBurst, StateChangeReason.UatEnterInVehicle)
                        // A vehicle-speed reading goes straight to Driving and skips both burst
                        // states.
                        event is SpeedEvent && event.speed == Speed.Vehicle ->
                            stateChange(this, log, event, State.Driving, StateChangeReason.SpeedVehicle)
                        // Coarse speed maps by value: Ambiguous goes to GpsBurst, Vehicle to
                        // Driving and High to Flying. Any other coarse value leaves the state
                        // idle.
                        event is CoarseSpeedEvent && event.coarseSpeed == CoarseSpeed.Ambiguous ->
                            stateChange(this, log, event, State.GpsBurst, StateChangeReason.CoarseSpeedAmbiguous)
                        event is CoarseSpeedEvent && event.coarseSpeed == CoarseSpeed.Vehicle ->
                            stateChange(this, log, event, State.Driving, StateChangeReason.CoarseSpeedVehicle)
                        event is CoarseSpeedEvent && event.coarseSpeed == CoarseSpeed.High ->
                            stateChange(this, log, event, State.Flying, StateChangeReason.CoarseSpeedHigh)
                        // A connected event moves to GpsBurst only when getReason gives a non-null
                        // reason, and that reason is used as the state change reason.
                        event is AggregateCarConnectionEvent && event.isConnected() ->
                            event.getReason()?.let {
                                stateChange(this, log, event, State.GpsBurst, it)
                            }
                    }
                }
        }.first()

    /**
     * Suppression is checked first. If it returns early, the break is dropped and idle collection
     * continues. Otherwise the skip check decides between GpsBurst and UaBurst. Both targets carry
     * the reason mapped from the geofence event.
     */
    private suspend fun ProducerScope<StateChange>.handleGeofenceBreak(event: GeofenceBreakEvent) {
        // Read once, so the suppression windows and the recent-driving window are all measured
        // from the same instant.
        val now = timeProvider.now()

        geofenceSuppressReason(now)?.let {
            debugInfoSink.pushEvent("SuppressedGeofence ($it)")
            log.i("Suppressed geofence break", mapOf("reason" to it))
            return
        }

        skipUaBurstReason(event, now)?.let {
            log.i("Skipping UaBurst", mapOf("reason" to it))
            debugInfoSink.pushEvent("SkipUaBurst ($it)")
            stateChange(this, log, event, State.GpsBurst, event.reason.stateChangeReason)
        } ?: stateChange(this, log, event, State.UaBurst, event.reason.stateChangeReason)
    }

    /**
     * Returns the first reason that applies, or null. For example, if the window is 5 minutes and
     * the latest activity is driving at the required confidence from 3 minutes ago, the result is
     * "recentDrivingActivity". With no activity, or no distance on the event, the matching check
     * is not met because of the == true comparison. For a long distance, a limit of 500 and a
     * distance of 800 give "longDistance".
     */
    private fun skipUaBurstReason(event: GeofenceBreakEvent, now: DdTime): String? =
        if (config.geofenceRecentDrivingCheckEnabled &&
            activityMonitor.activity.value?.payload?.let { ua ->
                now - ua.getDdTime() <= config.geofenceRecentDrivingWindow && ua.isDriving(
                    config.geofenceRecentDrivingConfidence,
                )
            } == true
        ) {
            "recentDrivingActivity"
        } else if (config.geofenceLongDistanceCheckEnabled &&
            event.distance?.let { it > config.geofenceLongDistance } == true
        ) {
            "longDistance"
        } else if (!uaBurstEnabled) {
            "uaBurstDisabled"
        } else if (!uaRequester.isWorking) {
            "activityUnavailable"
        } else {
            // Null means UaBurst is enabled, the activity requester is working and no skip
            // condition holds, so the caller goes to UaBurst.
            null
        }

    /**
     * Each check needs its positive belief, and that belief must be no older than its window.
     * Checks run in the order on-foot, step count, step detect. For example, with a 2-minute
     * window, Stepping seen 90 seconds ago gives "stepCount", but seen 3 minutes ago the check is
     * not met.
     */
    private fun geofenceSuppressReason(now: DdTime): String? =
        if (config.geofenceOnFootSuppressionEnabled &&
            onFootMonitor.isOnFoot.value.let {
                it.belief == OnFootBelief.OnFoot &&
                    now - it.time <= config.geofenceOnFootSuppressionWindow
            }
        ) {
            "onFoot"
        } else if (config.geofenceStepCountSuppressionEnabled &&
            stepCountMonitor.isStepping().value.let {
                it.belief == StepCountBelief.Stepping &&
                    now - it.time <= config.geofenceStepCountSuppressionWindow
            }
        ) {
            "stepCount"
        } else if (config.geofenceStepDetectSuppressionEnabled &&
            stepDetectMonitor.isStepping().value.let {
                it.belief == StepDetectBelief.Stepping &&
                    now - it.time <= config.geofenceStepDetectSuppressionWindow
            }
        ) {
            "stepDetect"
        } else {
            null
        }

    /**
     * These properties are set at construction, before run can be called, even though they are
     * declared below the methods that use them.
     */
    private val log = logger(LOG_TAG)
    /**
     * Read once per IdleState instance from the snapshot it was built with.
     */
    private val config: Config = configurationSnapshot.sdkConfiguration.getIdleStateConfig()
    /**
     * Comes from the UaBurst state's own config, not the idle config. Only skipUaBurstReason uses
     * it.
     */
    private val uaBurstEnabled =
        configurationSnapshot.sdkConfiguration.getUaBurstStateConfig().enabled

    /**
     * Each Enabled flag gates one request or one geofence check. The Window durations are maximum
     * ages, compared with now minus the time of the reading. The confidence values are passed to
     * isDriving. geofenceLongDistance is compared directly with the event's distance.
     */
    internal data class Config(
        val uaRequestEnabled: Boolean,
        val uaRequestInterval: Duration,
        val uaRequestActive: Boolean,
        val stepCountRequestEnabled: Boolean,
        val stepCountRequestInterval: Duration,
        val stepDetectRequestEnabled: Boolean,
        val passiveGpsRequestEnabled: Boolean,
        val gpsRequestInterval: Duration,
        val geofenceOnFootSuppressionEnabled: Boolean,
        val geofenceOnFootSuppressionWindow: Duration,
        val geofenceStepCountSuppressionEnabled: Boolean,
        val geofenceStepCountSuppressionWindow: Duration,
        val geofenceStepDetectSuppressionEnabled: Boolean,
        val geofenceStepDetectSuppressionWindow: Duration,
        val geofenceRecentDrivingCheckEnabled: Boolean,
        val geofenceRecentDrivingWindow: Duration,
        val geofenceRecentDrivingConfidence: Int,
        val geofenceLongDistanceCheckEnabled: Boolean,
        val geofenceLongDistance: Float,
        val minDrivingConfidence: Int,
    )

    companion object {
        private const val LOG_TAG = "DD.IdleState"
    }
}
