/*
 * Starts the drive detector through App Startup under Robolectric and follows it from detecting to
 * driving to parked. Permissions, providers, boot count and a sticky battery broadcast are set up
 * before the InitializationProvider runs. CmtDriveDetector is then initialized with a
 * configuration that bypasses the battery check and an FGS manager that is never running. A
 * collector on Dispatchers.Default records every published state into a synchronized list.
 * awaitState polls that list while it idles the main looper, and clock advances with locations fed
 * to the providers move the detector along.
 */
package com.talvario.mobilesdk.drivedetector.internal.di

import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.BatteryManager
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import androidx.startup.InitializationProvider
import org.robolectric.RuntimeEnvironment
import com.talvario.mobilesdk.commonapi.tminternal.CmtDriveDetectorSdkConfiguration
import com.talvario.mobilesdk.drivedetector.tminternal.CmtDriveDetector
import com.talvario.mobilesdk.drivedetector.tminternal.CmtDriveDetectorConfiguration
import com.talvario.mobilesdk.drivedetector.tminternal.DriveDetector
import com.talvario.mobilesdk.fgs.tminternal.CmtFgsManager
import java.time.Duration
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

/**
 * The drive detector as App Startup kicks it off (DdKickoff, DaggerDriveDetectorComponent): fixes at driving speed
 * fed to the platform location provider start a drive, fixes standing still in one place end it.
 */
@RunWith(RobolectricTestRunner::class)
class DriveDetectorComponentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val locationManager = app.getSystemService(LocationManager::class.java)
    /**
     * Synchronized because the collector appends from a Default-dispatcher thread while the test
     * thread reads.
     */
    private val states = Collections.synchronizedList(mutableListOf<DriveDetector.State>())

    private fun fix(north: Double, speedMps: Float) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = 40.0 + north
        longitude = -75.0
        accuracy = 5f
        speed = speedMps
        time = System.currentTimeMillis()
        // Takes its elapsed time from SystemClock, which ShadowSystemClock.advanceBy moves
        // forward, so locations are spaced in the same clock the advances move.
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }

    private fun feed(location: Location) {
        shadowOf(locationManager).simulateLocation(LocationManager.GPS_PROVIDER, location)
        // The passive provider gets a copy, so the two deliveries do not share one Location
        // object.
        shadowOf(locationManager).simulateLocation(LocationManager.PASSIVE_PROVIDER, Location(location))
    }

    private fun awaitState(what: String, predicate: (DriveDetector.State) -> Boolean) {
        // Polls up to 200 times with 50 ms sleeps, at least about 10 s, before it throws an error
        // that lists the states seen.
        repeat(200) {
            // toList takes a snapshot, so the search does not run over a list the collector is
            // still changing.
            if (states.toList().any(predicate)) return
            // Runs the callbacks queued on the main looper, where the simulated locations and
            // broadcasts are delivered.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        throw AssertionError("no $what state in $states")
    }

    @Test
    fun aDriveStartsAtDrivingSpeedAndEndsWhenParked() = runBlocking {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.ACTIVITY_RECOGNITION,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.POST_NOTIFICATIONS,
        )
        listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER)
            .forEach { shadowOf(locationManager).setProviderEnabled(it, true) }
        Settings.Global.putInt(app.contentResolver, Settings.Global.BOOT_COUNT, 1)
        // A sticky battery broadcast at 80 of 100, for any reader that asks for the current
        // battery state.
        app.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100),
        )
        // the program's start: App Startup runs the manifest's initializers (WorkManager, DdKickoff)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "org.dormevel.safetrip.androidx-startup")
        val sdkConfiguration = object : CmtDriveDetectorSdkConfiguration {
            override val effectiveConfig: Flow<Map<String, Any>> =
                MutableStateFlow(mapOf("udd.bypassBatteryCheck" to true))
        }
        val fgsManager = object : CmtFgsManager {
            override val isRunning: Flow<Boolean> = MutableStateFlow(false)
            override fun setRequired(required: Boolean) = Unit
        }
        CmtDriveDetector.initialize(CmtDriveDetectorConfiguration(fgsManager, sdkConfiguration))
        val collector = launch(Dispatchers.Default) { CmtDriveDetector.getDriveDetector().state.collect { states += it } }
        // Waits for any On state, which the test treats as the detecting stage, before it feeds
        // locations.
        awaitState("detecting") { it is DriveDetector.State.On }
        Thread.sleep(1000)

        // Five locations 35 s apart at 20 m/s, each about 111 m further north than the last.
        repeat(5) { i ->
            ShadowSystemClock.advanceBy(Duration.ofSeconds(35))
            feed(fix(north = i * 0.001, speedMps = 20f))
            Thread.sleep(200)
        }
        awaitState("driving") { it == DriveDetector.State.On.Driving("SpeedVehicle") }

        // Eight locations one simulated minute apart, all at the same point with speed 0.
        repeat(8) {
            ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
            feed(fix(north = 0.01, speedMps = 0f))
            Thread.sleep(200)
        }
        awaitState("parked") { it == DriveDetector.State.On.NotDriving("Stationary") }
        // Both states must appear, and driving must come before parked in the recorded order.
        assertTrue(states.indexOf(DriveDetector.State.On.Driving("SpeedVehicle")) < states.indexOf(DriveDetector.State.On.NotDriving("Stationary")))
        collector.cancel()
    }
}
