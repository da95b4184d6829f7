/*
 * Runs the UaBurst and Driving states, each built by its generated factory, and checks the
 * StateChange that each run returns. The states get hand-made monitors, a replaying shared flow as
 * the event source and requesters that accept every call and do nothing. A shared `speed`
 * StateFlow lets each test set the speed belief before it builds the state. runState starts
 * `run()`, emits the events and waits for the first state change. Configuration maps override
 * timeouts with ISO-8601 durations, so the timeout paths end within about a second.
 */
package com.talvario.mobilesdk.drivedetector.internal.di

import android.location.Location
import android.provider.Settings
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.AndroidLocation
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.DetectedActivity
import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.AndroidActivityRecognitionResult
import com.talvario.mobilesdk.drivedetector.internal.event.ActivityEvent
import com.talvario.mobilesdk.drivedetector.internal.event.OnFootBeliefEvent
import com.talvario.mobilesdk.drivedetector.internal.monitors.onfoot.OnFootBelief
import com.talvario.mobilesdk.drivedetector.internal.monitors.onfoot.OnFootMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.startactivity.DisabledDriveStartActivityMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.stepcount.DisabledStepCountMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.stepdetect.DisabledStepDetectMonitor
import com.talvario.mobilesdk.drivedetector.internal.statemachine.RunnableState
import com.talvario.mobilesdk.drivedetector.internal.statemachine.states.UaBurstState_Factory
import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.UaRequester
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.GpsRequester
import com.talvario.mobilesdk.drivedetector.internal.datasources.sensor.StepCountRequester
import com.talvario.mobilesdk.drivedetector.internal.datasources.sensor.StepDetectRequester
import com.talvario.mobilesdk.drivedetector.internal.wakelock.WakelockRequester
import com.talvario.mobilesdk.drivedetector.internal.event.Event
import com.talvario.mobilesdk.drivedetector.internal.event.EventSource
import com.talvario.mobilesdk.drivedetector.internal.event.LocationEvent
import com.talvario.mobilesdk.drivedetector.internal.event.SpeedEvent
import com.talvario.mobilesdk.drivedetector.internal.monitors.aggregatecarconnection.DisabledAggregateCarConnectionMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.coarselocation.CoarseSpeed
import com.talvario.mobilesdk.drivedetector.internal.monitors.coarselocation.CoarseSpeedMonitor
import com.talvario.mobilesdk.drivedetector.internal.event.CoarseSpeedEvent
import com.talvario.mobilesdk.drivedetector.internal.monitors.endactivity.DriveEndActivityMonitorFactoryImpl
import com.talvario.mobilesdk.drivedetector.internal.monitors.speed.Speed
import com.talvario.mobilesdk.drivedetector.internal.monitors.speed.SpeedMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.stationary.StationaryMonitorFactoryImpl
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot
import com.talvario.mobilesdk.drivedetector.internal.statemachine.State
import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChange
import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateChangeReason
import com.talvario.mobilesdk.drivedetector.internal.statemachine.states.DrivingState_Factory
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import com.talvario.mobilesdk.drivedetector.internal.util.LocationThresholds
import com.talvario.mobilesdk.drivedetector.internal.util.logging.AgeFormatterImpl
import com.talvario.mobilesdk.drivedetector.internal.util.logging.loggingAgeFormatter
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProviderImpl
import java.lang.reflect.Proxy
import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * States as their factories build them: UaBurst moves on for a driving activity and back to Idle
 * after walking; Driving ends parked, flying or timed out.
 */
@RunWith(RobolectricTestRunner::class)
class DetectionStateRulesTest {
    /**
     * Same time shape as in the other rule tests: the first argument is 1, then s seconds in
     * nanoseconds and in milliseconds.
     */
    private fun t(s: Int) = DdTime(1, s * 1_000_000_000L, s * 1000L)

    private fun fix(s: Int, north: Double, speedMps: Float) = LocationEvent(
        t(s),
        AndroidLocation(Location("gps").apply {
            // On latitude, 0.00001 degrees is about 1.1 m and 0.001 degrees about 111 m. Every
            // location reports 5 m accuracy.
            latitude = 40.0 + north; longitude = -75.0; accuracy = 5f; speed = speedMps; time = s * 1000L
        }, 1),
    )

    /** Requesters the state only starts and stops: every call is accepted and does nothing. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> inert(type: Class<T>): T = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ ->
        when {
            // A method that returns an interface gets another inert proxy, so calls chained on a
            // requester's result also do nothing.
            method.returnType.isInterface && method.returnType != Flow::class.java -> inert(method.returnType)
            // A method that returns a Flow gets a flow that emits false once and then completes.
            method.returnType == Flow::class.java -> flowOf(false)
            // A method that returns a primitive boolean must not get null from a dynamic proxy,
            // because unboxing null throws NullPointerException. Every other method gets null.
            method.returnType == java.lang.Boolean.TYPE -> false
            else -> null
        }
    } as T

    /**
     * Starts at Vehicle. Tests that need another speed belief set `speed.value` before they build
     * the state, and both builders read this same flow.
     */
    private val speed = MutableStateFlow(SpeedEvent(t(0), Speed.Vehicle))

    init {
        // Property initializers and init blocks run in textual order, so BOOT_COUNT is set to 1
        // before `timeProvider` below is built. loggingAgeFormatter is a global that the states'
        // logging uses.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.BOOT_COUNT, 1)
        loggingAgeFormatter = AgeFormatterImpl(TimeProviderImpl(RuntimeEnvironment.getApplication().contentResolver))
    }

    /**
     * runState swaps in a fresh flow for each run. The replay of 64 hands events emitted before
     * the state subscribes to a later collector.
     */
    private var source = MutableSharedFlow<Event>(replay = 64)
    /**
     * The getter reads `source` on each access, so a state sees the flow of the current run and
     * not the one that existed when this object was made.
     */
    private val eventSource = object : EventSource { override val events: Flow<Event> get() = source }
    private val timeProvider = TimeProviderImpl(RuntimeEnvironment.getApplication().contentResolver)
    /**
     * The StateChange that Driving is built with: entered at t(0) for vehicle speed, with zero
     * duration.
     */
    private val start = StateChange(t(0), State.Driving, StateChangeReason.SpeedVehicle, Duration.ZERO)

    /**
     * Returns the first StateChange from `run()`. If none arrives within 10 s, withTimeout throws
     * and the test fails.
     */
    private fun runState(state: RunnableState, vararg events: Event): StateChange = runBlocking {
        source = MutableSharedFlow(replay = 64)
        val next = async { state.run() }
        // Gives `run()` 100 ms on the runBlocking thread to start before any event is emitted.
        delay(100)
        events.forEach { source.emit(it) }
        withTimeout(10_000) { next.await() }
    }

    /**
     * The burst is entered at t(0) for a geofence break. Coarse speed stays None, car connection,
     * start activity and step monitors are disabled, and the on-foot belief is fixed at t(1) to
     * the given value.
     */
    private fun uaBurst(config: Map<String, Any>, onFoot: OnFootBelief) = UaBurstState_Factory.newInstance(
        StateChange(t(0), State.UaBurst, StateChangeReason.GeofenceBreak, Duration.ZERO), ConfigurationSnapshot(config),
        object : SpeedMonitor { override val speed: StateFlow<SpeedEvent> = this@DetectionStateRulesTest.speed },
        object : CoarseSpeedMonitor {
            override val coarseSpeed: StateFlow<CoarseSpeedEvent> = MutableStateFlow(CoarseSpeedEvent(t(0), CoarseSpeed.None))
        },
        DisabledAggregateCarConnectionMonitor(), DisabledDriveStartActivityMonitor(),
        object : OnFootMonitor { override val isOnFoot = MutableStateFlow(OnFootBeliefEvent(t(1), onFoot)) },
        DisabledStepCountMonitor(), DisabledStepDetectMonitor(), timeProvider, eventSource,
        inert(UaRequester::class.java), inert(StepCountRequester::class.java), inert(StepDetectRequester::class.java),
        inert(GpsRequester::class.java), inert(WakelockRequester::class.java),
    )

    @Test
    fun uaBurstGoesOnForADrivingActivityAndBackToIdleAfterWalking() {
        // With speed None, the in-vehicle activity at confidence 80 is the only evidence of a
        // drive.
        speed.value = SpeedEvent(t(0), Speed.None)
        val inVehicle = ActivityEvent(
            t(2),
            AndroidActivityRecognitionResult(
                ActivityRecognitionResult(listOf(DetectedActivity(DetectedActivity.IN_VEHICLE, 80)), 2000L, 2000L), 1,
            ),
        )
        // An empty map leaves every setting at its default, so no timeout configured by this test
        // can end the run first.
        val driving = runState(uaBurst(emptyMap(), OnFootBelief.None), inVehicle)
        assertEquals(State.GpsBurst to StateChangeReason.ActivityDriving, driving.state to driving.reason)
        // walking seen during the burst: at the timeout the state goes back to Idle, reason OnFoot
        val walked = runState(uaBurst(mapOf("udd.states.uaBurst.timeout" to "PT1S"), OnFootBelief.OnFoot))
        // The on-foot belief is fixed from the start, and the 1 s timeout makes the state decide
        // with no events at all.
        assertEquals(State.Idle to StateChangeReason.OnFoot, walked.state to walked.reason)
    }

    /**
     * The Stationary and DriveEndActivity monitors are real, built with a 50 m accuracy threshold,
     * so the location events decide a stop. Speed and coarse speed come from the fakes.
     */
    private fun runDriving(config: Map<String, Any>, vararg events: Event): StateChange = runState(
        DrivingState_Factory.newInstance(
            start,
            ConfigurationSnapshot(config),
            DisabledAggregateCarConnectionMonitor(),
            object : SpeedMonitor { override val speed: StateFlow<SpeedEvent> = this@DetectionStateRulesTest.speed },
            object : CoarseSpeedMonitor {
                override val coarseSpeed: StateFlow<CoarseSpeedEvent> = MutableStateFlow(CoarseSpeedEvent(t(0), CoarseSpeed.None))
            },
            timeProvider,
            eventSource,
            StationaryMonitorFactoryImpl(LocationThresholds(highAccuracyMeters = 50f)),
            DriveEndActivityMonitorFactoryImpl(LocationThresholds(highAccuracyMeters = 50f)),
            inert(UaRequester::class.java),
            inert(StepCountRequester::class.java),
            inert(StepDetectRequester::class.java),
            inert(GpsRequester::class.java),
            inert(WakelockRequester::class.java),
        ),
        *events,
    )

    @Test
    fun parkedMeansStandingStillWithinMaxDistanceForMinDuration() {
        // still fixes 0..6 min apart, all within a few metres: parked after the 5 min minimum
        val still = (0..6).map { m -> fix(60 + m * 60, north = 0.00001 * m, speedMps = 0f) }
        // The locations fall at 60..420 s, about 1.1 m apart, about 6.7 m from first to last.
        val change = runDriving(emptyMap(), *still.toTypedArray())
        assertEquals(State.Idle to StateChangeReason.Stationary, change.state to change.reason)
        // The change is stamped with the time of the last location, t(420), which is 6 min after
        // the first one.
        assertEquals(still.last().time, change.time)
    }

    @Test
    fun airplaneSpeedEndsTheDriveInFlightAndNoEvidenceTimesOut() {
        // A High speed belief with no events at all is enough to end the drive in Flying.
        speed.value = SpeedEvent(t(1), Speed.High)
        val flying = runDriving(emptyMap())
        assertEquals(State.Flying to StateChangeReason.SpeedHigh, flying.state to flying.reason)

        speed.value = SpeedEvent(t(1), Speed.None)
        // fixes moving 100 m a minute are no stop; without a vehicle-speed fix the timeout ends it
        val moving = (0..2).map { m -> fix(60 + m * 60, north = 0.001 * m, speedMps = 2f) }
        // Each location is about 111 m from the one before, so no stop forms. Speed None supplies
        // no vehicle speed, and the 1 s timeout ends the drive.
        val timedOut = runDriving(
            mapOf("udd.states.driving.timeoutWithoutActiveConnection" to "PT1S"), *moving.toTypedArray(),
        )
        assertEquals(State.Idle to StateChangeReason.Timeout, timedOut.state to timedOut.reason)
    }
}
