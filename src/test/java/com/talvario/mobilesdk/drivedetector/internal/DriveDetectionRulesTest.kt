/*
 * Checks, under Robolectric, the rules the detection monitors and event helpers keep. Each monitor
 * is built by its own factory over a fixed list of events, and the test compares the last value of
 * its StateFlow with the expected belief. The helpers `t`, `location` and `activity` derive every
 * time from one count of seconds, so the expected times are easy to read. Time arithmetic across
 * DdTime values, the `after` window filter and the trip purge of an in-memory Room database are
 * checked the same way, and each test stands alone.
 */
package com.talvario.mobilesdk.drivedetector.internal

import android.location.Location
import androidx.room.Room
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.DetectedActivity
import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.AndroidActivityRecognitionResult
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.AndroidLocation
import com.talvario.mobilesdk.drivedetector.internal.event.ActivityEvent
import com.talvario.mobilesdk.drivedetector.internal.event.Event
import com.talvario.mobilesdk.drivedetector.internal.event.LocationEvent
import com.talvario.mobilesdk.drivedetector.internal.event.after
import com.talvario.mobilesdk.drivedetector.internal.monitors.coarselocation.CoarseSpeed
import com.talvario.mobilesdk.drivedetector.internal.monitors.coarselocation.CoarseSpeedMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.coarselocation.CoarseSpeedMonitorFactoryImpl
import com.talvario.mobilesdk.drivedetector.internal.monitors.onfoot.OnFootBelief
import com.talvario.mobilesdk.drivedetector.internal.monitors.onfoot.OnFootMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.onfoot.OnFootMonitorFactoryImpl
import com.talvario.mobilesdk.drivedetector.internal.monitors.speed.Speed
import com.talvario.mobilesdk.drivedetector.internal.monitors.speed.SpeedMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.speed.SpeedMonitorFactoryImpl
import com.talvario.mobilesdk.drivedetector.internal.persistence.DriveDetectorDb
import com.talvario.mobilesdk.drivedetector.internal.persistence.model.DdTimeEntity
import com.talvario.mobilesdk.drivedetector.internal.persistence.model.TripEntity
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import com.talvario.mobilesdk.drivedetector.internal.util.LocationThresholds
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Rules the drive states rest on: driving speed, walking, event windows and event times. */
@RunWith(RobolectricTestRunner::class)
class DriveDetectionRulesTest {
    /**
     * Every time shares the first argument 1, and the next two carry the same instant in
     * nanoseconds and in milliseconds, so t(3) is DdTime(1, 3_000_000_000, 3000).
     */
    private fun t(s: Int) = DdTime(1, s * 1_000_000_000L, s * 1000L)

    /**
     * The default accuracy of 10 m is inside the 50 m highAccuracyMeters that speedOf uses, so a
     * location counts unless a test passes a worse accuracy.
     */
    private fun location(s: Int, speedMps: Float, accuracyM: Float = 10f) = LocationEvent(
        t(s),
        AndroidLocation(Location("gps").apply { speed = speedMps; accuracy = accuracyM; time = s * 1000L }, 1),
    )

    /**
     * Wraps a single DetectedActivity of the given type and confidence, with both result times set
     * to s seconds in milliseconds.
     */
    private fun activity(s: Int, type: Int, confidence: Int) = ActivityEvent(
        t(s),
        AndroidActivityRecognitionResult(
            ActivityRecognitionResult(listOf(DetectedActivity(type, confidence)), s * 1000L, s * 1000L), 1
        ),
    )

    /** Feeds the events through a monitor as the detecting stage builds it and returns its last belief. */
    private fun <T> lastBelief(events: List<Event>, monitor: (CoroutineScope, Flow<Event>) -> StateFlow<T>): T {
        // On Dispatchers.Unconfined, a collection the monitor launches in this scope runs at once
        // on the calling thread, so the whole synchronous `asFlow` list is taken in before
        // `monitor` returns.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val belief = monitor(scope, events.asFlow())
        // The scope is cancelled before the read, so the value is the belief left by the last
        // event and nothing can change it afterwards.
        scope.cancel()
        return belief.value
    }

    /**
     * A speed class needs three locations inside a 60 s window. The tests below show that both
     * thresholds are inclusive: 4.02 m/s counts as vehicle speed and 60 m/s as airplane speed.
     */
    private val speedConfig = SpeedMonitor.Config(
        enabled = true, maxAge = 60.seconds, numEvents = 3, airplaneSpeedMps = 60f, vehicleSpeedMps = 4.02f,
    )

    private fun speedOf(vararg events: LocationEvent): Speed = lastBelief(events.toList()) { scope, flow ->
        SpeedMonitorFactoryImpl(LocationThresholds(highAccuracyMeters = 50f)).create(scope, flow, speedConfig).speed
    }.speed

    @Test
    fun speedClassNeedsNumEventsAccurateFixesAllOnTheSameSideOfTheThresholds() {
        // The middle location sits exactly on vehicleSpeedMps, and the result is still Vehicle.
        assertEquals(Speed.Vehicle, speedOf(location(1, 10f), location(2, 4.02f), location(3, 12f)))
        assertEquals(Speed.Low, speedOf(location(1, 1f), location(2, 4.01f), location(3, 0f)))
        // The last location is exactly airplaneSpeedMps, and the result is High, so this threshold
        // is inclusive as well.
        assertEquals(Speed.High, speedOf(location(1, 70f), location(2, 65f), location(3, 60f)))
        // mixed classes give no belief; too few fixes keep the initial None
        assertEquals(Speed.None, speedOf(location(1, 10f), location(2, 10f), location(3, 2f)))
        // Two locations are fewer than numEvents = 3, so the monitor never leaves its initial
        // None.
        assertEquals(Speed.None, speedOf(location(1, 10f), location(2, 10f)))
        // a fix whose accuracy is not better than highAccuracyMeters is not counted
        assertEquals(Speed.None, speedOf(location(1, 10f), location(2, 10f), location(3, 10f, accuracyM = 50f)))
        // fixes older than maxAge before the newest drop out of the window
        assertEquals(Speed.None, speedOf(location(0, 10f), location(100, 10f), location(101, 10f)))
    }

    /**
     * A bearing threshold of 360 degrees lets every bearing through, and a zero minimum gap lets
     * every sample count. The thresholds rise from 2 to 5, 20 and 100 m/s, so a median of 10 m/s
     * falls in the ambiguous band.
     */
    private val coarseConfig = CoarseSpeedMonitor.Config(
        enabled = true, maxAge = 60.seconds, numEvents = 10, samplesToCalculateSpeed = 3, minTimeBetweenSamples = 0.seconds,
        bearingFilteringThresholdDegrees = 360f, coarseLocationSpeedRequiredAccuracy = 50f, speedSampleConfidenceThreshold = 3,
        bikingOrSlowCarSpeedMps = 2f, ambiguousSpeedMps = 5f, vehicleSpeedMps = 20f, airplaneSpeedMps = 100f,
    )

    /** A fix [eastM] metres east on the equator, 4 m accurate: 2 m come off each distance. */
    private fun fixAt(s: Int, eastM: Double) = LocationEvent(
        t(s),
        AndroidLocation(Location("gps").apply { longitude = eastM / 111_319.49; accuracy = 4f; time = s * 1000L }, 1),
    )

    @Test
    fun ambiguousSpeedNeedsTheMedianOfTheWindowsSpeedsAboveItsThreshold() {
        // The speeds to the newest fix are 10, 1 and 10 m/s: the median is 10, the middle one by position 1.
        val window = listOf(fixAt(0, -302.0), fixAt(10, -22.0), fixAt(20, -102.0), fixAt(30, 0.0))
        // Worked numbers: from -302 m to 0 m at 0..30 s is 302 - 2 = 300 m in 30 s, from -22 m at
        // 10 s it is 20 m in 20 s, and from -102 m at 20 s it is 100 m in 10 s.
        val belief = lastBelief(window) { scope, flow -> CoarseSpeedMonitorFactoryImpl(scope).create(flow, coarseConfig).coarseSpeed }
        // A median of 10 m/s is at or above ambiguousSpeedMps = 5 but below vehicleSpeedMps = 20,
        // so the result is Ambiguous.
        assertEquals(CoarseSpeed.Ambiguous, belief.coarseSpeed)
    }

    /**
     * A belief needs two activities, each with a confidence of at least 70.
     */
    private val onFootConfig = OnFootMonitor.Config(enabled = true, maxAge = 60.seconds, numEvents = 2, minConfidence = 70)

    private fun onFootOf(vararg events: ActivityEvent): OnFootBelief = lastBelief(events.toList()) { scope, flow ->
        OnFootMonitorFactoryImpl().create(scope, flow, onFootConfig).isOnFoot
    }.belief

    @Test
    fun walkingNeedsEveryRecentActivityOnFootWithEnoughConfidence() {
        // The second activity has a confidence of exactly 70 and still counts, so minConfidence is
        // inclusive.
        assertEquals(
            OnFootBelief.OnFoot,
            onFootOf(activity(1, DetectedActivity.WALKING, 80), activity(2, DetectedActivity.ON_FOOT, 70)),
        )
        // A single in-vehicle activity in the window, even with high confidence, makes the belief
        // NotOnFoot.
        assertEquals(
            OnFootBelief.NotOnFoot,
            onFootOf(activity(1, DetectedActivity.WALKING, 80), activity(2, DetectedActivity.IN_VEHICLE, 90)),
        )
        // The walking activity at 69 is below minConfidence, and it turns the belief to NotOnFoot
        // rather than leaving it None.
        assertEquals(
            OnFootBelief.NotOnFoot,
            onFootOf(activity(1, DetectedActivity.RUNNING, 80), activity(2, DetectedActivity.WALKING, 69)),
        )
        // One activity is fewer than numEvents = 2, so the belief stays None.
        assertEquals(OnFootBelief.None, onFootOf(activity(1, DetectedActivity.WALKING, 90)))
        // switched off, the monitor never forms a belief
        assertEquals(
            OnFootBelief.None,
            lastBelief(listOf(activity(1, 7, 90), activity(2, 7, 90))) { scope, flow ->
                OnFootMonitorFactoryImpl().create(scope, flow, onFootConfig.copy(enabled = false)).isOnFoot
            }.belief,
        )
    }

    @Test
    fun eventTimesAcrossBootsAndTheStateChangeOverlap() {
        // The test expects a DdTime difference across unequal first arguments to come out as
        // exactly one day, even though the older value carries 5 s of nanoseconds.
        assertEquals(1.days, DdTime(2, 0, null) - DdTime(1, 5_000_000_000L, null))
        // With the same first argument, the difference is 5 s - 2 s = 3 s.
        assertEquals(3.seconds, t(5) - t(2))
        val events = listOf(location(8, 1f), location(9, 1f), location(12, 1f))
        // `after(t(10), 2.seconds)` keeps only events newer than 2 s before t(10). The event at 8
        // s lies exactly 2 s before and is dropped, while 9 s and 12 s are kept.
        val kept = runBlocking { events.asFlow().after(t(10), 2.seconds).map { it.time }.toList() }
        assertEquals(listOf(t(9), t(12)), kept)
    }

    /** The purge after each trip's end keeps the newest trips: the parked fence is planted at the newest one. */
    @Test
    fun thePurgeKeepsTheNewestTrips() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), DriveDetectorDb::class.java).build()
        fun time(s: Long) = DdTimeEntity(1, s * 1_000_000_000L, s * 1000L)
        // Upserts six trips whose ids the test expects to equal their start time in nanoseconds, 1
        // s to 6 s.
        for (s in 1L..6L) db.tripDao().upsert(TripEntity(time(s), time(s), null, null, null))
        // purge(5) leaves the five newest trips, so only the trip at 1 s is removed.
        db.tripDao().purge(5)
        assertEquals((2L..6L).map { it * 1_000_000_000L }.toSet(), db.tripDao().getAll().first().map { it.id }.toSet())
        db.close()
    }
}
