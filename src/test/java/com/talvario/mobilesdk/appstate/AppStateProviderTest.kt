/*
 * Checks under Robolectric that the app state provider merges battery restriction, standby bucket,
 * screen interactivity, doze and a timestamp into one AppStatus stream, and how the battery
 * restriction wrapper ranks its inputs. setUp seeds the shadowed PowerManager, UsageStatsManager
 * and boot count before each test. appStateProvider builds the provider from generated factories,
 * with one BroadcastFlow shared by the interactive and doze wrappers. The flow test collects
 * statuses in a launched coroutine, changes the shadows, sends broadcasts, and pumps the main
 * looper through awaitSize and settle before each assertion.
 */
package com.talvario.mobilesdk.appstate

import android.app.ActivityManager
import android.app.Application
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import com.talvario.mobilesdk.appstate.internal.AppStateProviderImpl_Factory
import com.talvario.mobilesdk.appstate.internal.appimportance.AppImportanceInfoImpl_Factory
import com.talvario.mobilesdk.appstate.internal.appstandby.AppStandbyBucketWrapperImpl_Factory
import com.talvario.mobilesdk.appstate.internal.batteryrestriction.BatteryRestrictionWrapperImpl_Factory
import com.talvario.mobilesdk.appstate.internal.doze.DozeModeWrapperImpl_Factory
import com.talvario.mobilesdk.appstate.internal.foreground.ForegroundModule_Companion_ProvideLifecycleOwnerFactory
import com.talvario.mobilesdk.appstate.internal.foreground.ForegroundStateWrapperImpl_Factory
import com.talvario.mobilesdk.appstate.internal.interactive.AndroidIsInteractiveWrapper_Factory
import com.talvario.mobilesdk.appstate.tminternal.AppStateProvider
import com.talvario.mobilesdk.appstate.tminternal.AppStatus
import com.talvario.mobilesdk.appstate.tminternal.appstandby.AppStandbyBucket
import com.talvario.mobilesdk.appstate.tminternal.batteryrestriction.BatteryRestrictionState
import com.talvario.mobilesdk.drivedetector.util.internal.broadcastflow.BroadcastFlowImpl_Factory
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProviderImpl_Factory
import javax.inject.Provider
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStateProviderTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The services come from the Robolectric application, so shadowOf on these same instances
     * changes what every wrapper reads.
     */
    private val powerManager = app.getSystemService(PowerManager::class.java)
    private val activityManager = app.getSystemService(ActivityManager::class.java)
    private val usageStatsManager = app.getSystemService(UsageStatsManager::class.java)

    @Before
    fun setUp() {
        // Seeds Settings.Global.BOOT_COUNT so that a reader going through app.contentResolver,
        // which the time provider is given, finds a value.
        Settings.Global.putInt(app.contentResolver, Settings.Global.BOOT_COUNT, 7)
        // These are the baseline values: screen on, no doze and the RARE bucket, which the first
        // status must report exactly.
        shadowOf(powerManager).setIsInteractive(true)
        shadowOf(powerManager).setIsDeviceIdleMode(false)
        shadowOf(usageStatsManager).setCurrentAppStandbyBucket(UsageStatsManager.STANDBY_BUCKET_RARE)
    }

    /** Wired as DaggerDriveDetectorComponent wires it: one BroadcastFlow for screen and doze. */
    private fun appStateProvider(): AppStateProvider {
        // Each Provider lambda returns the same instance on every get, so all wrappers share the
        // shadowed services.
        val context = Provider { app }
        val power = Provider { powerManager }
        // A single BroadcastFlow instance is passed to both the interactive wrapper and the doze
        // wrapper.
        val broadcastFlow = BroadcastFlowImpl_Factory.create(context)
        // get() builds the provider once, and !! fails at once if the factory yields null.
        return AppStateProviderImpl_Factory.create(
            TimeProviderImpl_Factory.create(Provider { app.contentResolver }),
            BatteryRestrictionWrapperImpl_Factory.create(power, Provider { activityManager }, context),
            AppStandbyBucketWrapperImpl_Factory.create(Provider { usageStatsManager }),
            AppImportanceInfoImpl_Factory.create(),
            AndroidIsInteractiveWrapper_Factory.create(broadcastFlow, power),
            DozeModeWrapperImpl_Factory.create(broadcastFlow, power),
            ForegroundStateWrapperImpl_Factory.create(ForegroundModule_Companion_ProvideLifecycleOwnerFactory.create()),
        ).get()!!
    }

    /** Lets the collectors run (and register their receivers) and delivers pending broadcasts. */
    private suspend fun settle() = repeat(20) {
        // Idling the main looper runs queued receiver registrations and broadcast deliveries, and
        // yield then lets the collector on runBlocking's thread take them. Twenty rounds is a
        // fixed budget, not a wait for a condition.
        shadowOf(Looper.getMainLooper()).idle()
        yield()
    }

    /**
     * Runs up to 200 rounds of idling and yielding, and returns as soon as the collector holds at
     * least size statuses. Otherwise it throws with the list it saw, so the failure shows what
     * arrived.
     */
    private suspend fun awaitSize(list: List<AppStatus>, size: Int) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // The list is checked after idling and before yielding, so a status delivered by this
            // idle is counted in the same round.
            if (list.size >= size) return
            yield()
        }
        throw AssertionError("expected $size statuses, got $list")
    }

    @Test
    fun combinesSourcesIntoOneStatusAndFollowsDozeAndScreenBroadcasts() = runBlocking<Unit> {
        // Captured before collection starts, so the first status's time cannot be earlier than
        // this value.
        val before = System.currentTimeMillis()
        val statuses = mutableListOf<AppStatus>()
        // The collector runs on runBlocking's single thread, so statuses is only touched from that
        // thread and needs no lock.
        val job = launch { appStateProvider().observeState().collect { statuses.add(it) } }
        awaitSize(statuses, 1)
        val first = statuses[0]
        assertEquals(BatteryRestrictionState.Optimized, first.batteryRestriction)
        assertEquals(true, first.isInteractive)
        assertEquals(false, first.doze)
        assertEquals(AppStandbyBucket.Rare, first.standbyBucket)
        assertTrue(first.time >= before)
        // settle lets the receivers register before the next broadcast is sent. This matters
        // because a broadcast sent before registration has no receiver to reach.
        settle()

        // The shadow is changed before the broadcast, so the doze wrapper reads true when the
        // intent triggers a new status.
        shadowOf(powerManager).setIsDeviceIdleMode(true)
        app.sendBroadcast(Intent(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED))
        awaitSize(statuses, 2)
        assertEquals(true, statuses[1].doze)
        settle()

        // Battery restriction and bucket are read when a broadcast triggers a new status.
        shadowOf(powerManager).setIsInteractive(false)
        shadowOf(activityManager).setBackgroundRestricted(true)
        // The raw value 5 is expected back wrapped as AppStandbyBucket.Other(5).
        shadowOf(usageStatsManager).setCurrentAppStandbyBucket(5)
        // SCREEN_OFF triggers a full rebuild of the status, so the new restriction and bucket
        // appear together in the third status.
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        awaitSize(statuses, 3)
        assertEquals(false, statuses[2].isInteractive)
        assertEquals(BatteryRestrictionState.BackgroundRestricted, statuses[2].batteryRestriction)
        assertEquals(AppStandbyBucket.Other(5), statuses[2].standbyBucket)

        // A broadcast that changes nothing yields no new status.
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        // settle is used here instead of awaitSize, because no status is expected. The count
        // staying at 3 shows that an unchanged status is not emitted again.
        settle()
        assertEquals(3, statuses.size)
        // runBlocking waits for its children, so the collector must be cancelled for the test to
        // finish.
        job.cancel()
    }

    @Test
    fun backgroundRestrictionWinsOverTheBatteryOptimizationExemption() {
        // The wrapper is built directly. Its state reflects each shadow change below without being
        // rebuilt.
        val wrapper = BatteryRestrictionWrapperImpl_Factory.newInstance(powerManager, activityManager, app)
        assertEquals(BatteryRestrictionState.Optimized, wrapper.state)
        // The exemption on its own moves the state from Optimized to Unoptimized.
        shadowOf(powerManager).setIgnoringBatteryOptimizations(app.packageName, true)
        assertEquals(BatteryRestrictionState.Unoptimized, wrapper.state)
        // With both the exemption and the restriction set, BackgroundRestricted is reported, so
        // the restriction takes precedence.
        shadowOf(activityManager).setBackgroundRestricted(true)
        assertEquals(BatteryRestrictionState.BackgroundRestricted, wrapper.state)
    }
}
