package com.talvario.sdk.internal

import android.app.AlarmManager
import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.talvario.sdk.AnomalyListenerAccessor
import com.talvario.sdk.Clock
import com.talvario.sdk.TelematicsCommand
import com.talvario.sdk.TelematicsController
import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerInterface
import com.talvario.sdk.internal.drivedetector.BgTripReceiverInterface
import com.talvario.sdk.internal.notification.CmtNotificationManager
import com.talvario.sdk.internal.standby.StandbyModeManagerImpl_Factory
import com.talvario.sdk.internal.telematics.TripRecordingStateRepository
import com.talvario.sdk.tuple.DeviceEvent
import com.talvario.sdk.tuple.DeviceEventTuple
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.types.DriveDetectorType
import java.lang.reflect.Proxy
import com.talvario.sdk.internal.config.SdkConfiguration
import com.talvario.sdk.internal.eligibility.RecordingEligibilityRepository
import com.talvario.sdk.internal.fgs.mode.ConfigBasedFgsModeSource_Factory
import com.talvario.sdk.internal.fgs.requirement.FgsRequirement
import com.talvario.sdk.internal.fgs.requirement.FgsRequirementAggregator_Factory
import com.talvario.sdk.internal.fgs.requirement.ServiceForegroundFgsRequirement_Factory
import com.talvario.sdk.internal.phoneonly.BSSID
import com.talvario.sdk.internal.phoneonly.PhoneOnlyVehicleWiFiDbImpl_Factory
import com.talvario.sdk.internal.phoneonly.WiFiSpeedStreakType
import com.talvario.sdk.internal.uaa.UaaRepository
import com.talvario.sdk.internal.udd.selector.DriveDetectorControllerImpl_Factory
import com.talvario.sdk.internal.udd.selector.SelectedDriveDetector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Rules the SDK's background work rests on: which drive detector runs, when the foreground service
 * is required, and how the phone-only Wi-Fi history decides a network's speed streak.
 */
@RunWith(RobolectricTestRunner::class)
class SdkBackgroundRulesTest {
    /**
     * Both maps hold the same active_drive_detector value and differ only in
     * phone_only_drive_detector_type, so switching between them changes just that one input.
     */
    private val legacyPhoneOnly = mapOf<String, Any>("active_drive_detector" to "0", "phone_only_drive_detector_type" to "LEGACY")
    private val unifiedPhoneOnly = mapOf<String, Any>("active_drive_detector" to "0", "phone_only_drive_detector_type" to "UNIFIED")

    /**
     * Assigning `state.value` emits the new map to every collector of effectiveConfig. A StateFlow
     * drops a value equal to the current one, so each step must change the map.
     */
    private class Config(initial: Map<String, Any>) : SdkConfiguration {
        val state = MutableStateFlow(initial)
        override val effectiveConfig: Flow<Map<String, Any>> = state
    }

    /**
     * Only the last enable or disable is kept, so a test sees the current on/off state and not how
     * many calls came.
     */
    private class Detector : SelectedDriveDetector {
        var on = false
        override suspend fun enable() { on = true }
        override suspend fun disable() { on = false }
    }

    private class Anomaly : AnomalyListenerAccessor {
        var started = false
        override fun start() { started = true }
        override fun stop() { started = false }
    }

    /**
     * The name is fixed while the flow can be flipped during a test, which the aggregator sees as
     * a change in that requirement.
     */
    private class Requirement(override val name: String, val required: MutableStateFlow<Boolean>) : FgsRequirement {
        override fun isRequired(): Flow<Boolean> = required
    }

    /**
     * Polls every 10 ms and fails with a timeout after 5 s. Under runBlocking the launched
     * collectors share this thread, so they only run while this loop is suspended in delay.
     */
    private suspend fun until(check: () -> Boolean) = withTimeout(5_000) { while (!check()) delay(10) }

    @Test
    fun driveDetectorFollowsUnifiedFlagUaaAndRecordingPermission() = runBlocking {
        val config = Config(unifiedPhoneOnly)
        val uaa = MutableStateFlow(false)
        val permitted = MutableStateFlow(true)
        val legacy = Detector()
        val unified = Detector()
        val movement = Detector()
        val anomaly = Anomaly()
        val controller = DriveDetectorControllerImpl_Factory.newInstance(
            config,
            object : UaaRepository { override fun isEnabled() = uaa },
            object : RecordingEligibilityRepository { override fun isRecordingPermitted() = permitted },
            legacy, unified, movement, anomaly,
        )
        // runBlocking does not return until its children finish, so this job is cancelled at the
        // end.
        val job = launch { controller.run() }
        // Order is legacy, unified, movement, anomaly; the expected lists below follow it.
        fun on() = listOf(legacy.on, unified.on, movement.on, anomaly.started)

        // UNIFIED phone-only runs the unified detector alone.
        until { on() == listOf(false, true, false, true) }
        // LEGACY replaces it with the legacy one; the movement detector follows UAA alone.
        config.state.value = legacyPhoneOnly
        // Both inputs change before any wait, so intermediate combinations may or may not be seen;
        // only the final one is checked.
        uaa.value = true
        until { on() == listOf(true, false, true, true) }
        // Without recording permission every detector and the anomaly listener stop.
        permitted.value = false
        until { on() == listOf(false, false, false, false) }
        job.cancel()
    }

    @Test
    fun foregroundServiceRequirementsFollowTheFgsMode() = runBlocking {
        // With run_service_foreground false the general requirement is off, so at first only the
        // legacy requirement (true) can make the result true.
        val config = Config(legacyPhoneOnly + ("run_service_foreground" to false))
        val uaa = MutableStateFlow(false)
        val legacyNeeds = MutableStateFlow(true)
        val uddNeeds = MutableStateFlow(false)
        // The mode is shared eagerly in its own scope, cancelled at the end.
        val shared = CoroutineScope(coroutineContext + Job())
        val modeSource = ConfigBasedFgsModeSource_Factory.newInstance(
            config, object : UaaRepository { override fun isEnabled() = uaa }, shared,
        )
        // The sets are the general requirement built from the config, the UDD one and the legacy
        // one; the expectations below show which sets each mode consults.
        val aggregator = FgsRequirementAggregator_Factory.newInstance(
            modeSource,
            setOf(ServiceForegroundFgsRequirement_Factory.newInstance(config)),
            setOf(Requirement("udd", uddNeeds)),
            setOf(Requirement("legacy", legacyNeeds)),
        )
        // Written by the collector and read by `until` on the same runBlocking thread, so no
        // synchronization is needed.
        var required: Boolean? = null
        val job = launch { aggregator.isRequired().collect { required = it } }

        // Legacy mode asks the legacy requirements (and the general ones).
        until { required == true }
        // Unified mode no longer asks the legacy ones.
        config.state.value = unifiedPhoneOnly + ("run_service_foreground" to false)
        // Unified mode: UDD false and general false, so the result drops to false even though the
        // legacy flow is still true.
        until { required == false }
        // A general requirement counts in every mode.
        config.state.value = unifiedPhoneOnly + ("run_service_foreground" to true)
        until { required == true }
        // UAA takes both mode-specific sets.
        config.state.value = unifiedPhoneOnly + ("run_service_foreground" to false)
        until { required == false }
        uaa.value = true
        // Only uaa changed from the step before, and the still-true legacy requirement now counts
        // again.
        until { required == true }
        job.cancel()
        shared.cancel()
    }

    @Test
    fun vehicleWiFiHistoryResolvesMovingOverStationary() {
        val db = PhoneOnlyVehicleWiFiDbImpl_Factory.newInstance(RuntimeEnvironment.getApplication())
        val home = BSSID("aa:bb:cc:dd:ee:01")
        // Only the first 8 characters are kept, so this is the same network history as home.
        val sameUnit = BSSID("aa:bb:cc:00:00:02")
        val other = BSSID("11:22:33:44:55:66")

        assertEquals(WiFiSpeedStreakType.NONE, db.getStreakType(home))
        db.save(home, WiFiSpeedStreakType.STATIONARY)
        assertEquals(WiFiSpeedStreakType.STATIONARY, db.getStreakType(home))
        db.save(sameUnit, WiFiSpeedStreakType.MOVING)
        db.save(home, WiFiSpeedStreakType.STATIONARY)
        // After STATIONARY, MOVING, STATIONARY on that history the answer is MOVING: a single
        // MOVING outweighs later STATIONARY saves.
        assertEquals(WiFiSpeedStreakType.MOVING, db.getStreakType(home))
        assertEquals(WiFiSpeedStreakType.NONE, db.getStreakType(other))
        db.clear()
        assertEquals(WiFiSpeedStreakType.NONE, db.getStreakType(home))
    }

    /** An interface whose calls are recorded by name; [answer] gives a result, else the type's zero. */
    private inline fun <reified T> fake(calls: MutableList<Pair<String, List<Any?>>>, noinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            calls += method.name to (args?.toList() ?: emptyList())
            // A proxy must not return null for a primitive return type, or unboxing fails.
            // Boolean, int and long get their zero here; other primitives would still get null.
            answer(method.name) ?: when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                java.lang.Long.TYPE -> 0L
                else -> null
            }
        } as T

    @Test
    fun standbyStopsAPhoneOnlyTripOnlyAndEndsWhenItsAlarmWasMissed() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = app.getSharedPreferences("standby-test", Context.MODE_PRIVATE)
        val alarms = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val calls = mutableListOf<Pair<String, List<Any?>>>()
        // Read each time the Configuration fake answers getActiveDriveDetector, so reassigning it
        // later changes what standby sees.
        var detector = DriveDetectorType.PHONE_ONLY
        val standby = StandbyModeManagerImpl_Factory.newInstance(
            app, prefs,
            fake<CmtNotificationManager>(calls),
            fake<Configuration>(calls) { if (it == "getActiveDriveDetector") detector else null },
            fake<DeviceEventsManagerInterface>(calls),
            LocalBroadcastManager.getInstance(app),
            alarms,
            fake<BgTripReceiverInterface>(calls),
            fake<TripRecordingStateRepository>(calls) { if (it == "isInDrive") true else null },
            fake<TelematicsController>(calls),
        )
        // Takes every "record" call on any fake and reads the event from its first argument, in
        // call order.
        fun events() = calls.filter { it.first == "record" }.map { (it.second[0] as DeviceEventTuple).event }

        // 90 minutes of standby: the end is stored, its alarm set, and the phone-only trip stopped.
        standby.setStandbyMinutes(90)
        assertTrue(standby.isInStandby)
        // 90 minutes is 5,400,000 ms. The range allows for time passing between the call and this
        // check.
        assertTrue(standby.standbyEndTime - Clock.now() in 89 * 60_000L..90 * 60_000L)
        assertEquals(standby.standbyEndTime, shadowOf(alarms).peekNextScheduledAlarm()!!.triggerAtMs)
        assertEquals(listOf<Any?>(TelematicsCommand.Stop.StandbyStop), calls.filter { it.first == "stop" }.map { it.second[0] })
        assertEquals(listOf(DeviceEvent.STANDBY_ON), events())

        // Another detector's trip keeps running.
        detector = DriveDetectorType.TAG
        // Re-entering standby records a second STANDBY_ON (see the list below), but with a TAG
        // detector no stop command is sent.
        standby.setStandbyMinutes(30)
        assertEquals(1, calls.count { it.first == "stop" })

        // An end time more than 10 s in the past is a missed alarm: standby ends as if set to 0.
        prefs.edit().putLong("com.talvario.drivewell.PREF_STANDBY_END_TIME", System.currentTimeMillis() - 11_000L).commit()
        // The stored end lies 11 s in the past, beyond the 10 s allowance, so this ends standby
        // and records STANDBY_OFF.
        standby.clearMissedAlarms()
        assertFalse(standby.isInStandby)
        assertEquals(listOf(DeviceEvent.STANDBY_ON, DeviceEvent.STANDBY_ON, DeviceEvent.STANDBY_OFF), events())
        // Leaving standby again when out of it records nothing.
        standby.setStandbyMinutes(0)
        // The count stays at 3 from the list above: no STANDBY_OFF is added when already out of
        // standby.
        assertEquals(3, events().size)
    }
}
