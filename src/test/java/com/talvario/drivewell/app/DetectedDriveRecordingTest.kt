/*
 * A single test signs in against the stub server and sets a sticky battery broadcast. It then
 * feeds GPS fixes at vehicle speed through the shadow LocationManager, one per simulated second,
 * until the recording-level list gets an entry or 90 fixes have been sent. It checks that the
 * recording ran at HIGH level and that pending_drives holds exactly one row, with end_ts 0.
 */
package com.talvario.drivewell.app

import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.BatteryManager
import android.os.Looper
import android.os.SystemClock
import com.talvario.sdk.DriveDb
import com.talvario.sdk.types.RecordingLevel
import com.talvario.stubserver.StubServer
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.dormevel.safetrip.TestMainApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * A drive that the drive detector finds (B12: its state change -> TelematicsManagerCoordinatorImpl -> UddStart)
 * starts the sensor engine's recording as a manual start does (ManualTripRecordingTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class DetectedDriveRecordingTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    /**
     * Stops the stub server after each test, so the next test starts its own.
     */
    @After fun stopServer() = StubServer.stop()

    @Test
    fun aDriveFoundFromVehicleSpeedFixesIsRecorded() {
        AppTestEnv.serverStart()
        val main = AppTestEnv.signedIn("detected-1")
        // the device's battery, as the system keeps it
        main.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
            .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING))
        // Starts empty; its first entry ends the loop below and is checked at the end.
        val levels = AppTestEnv.recordingLevels(main)
        val manager = main.getSystemService(LocationManager::class.java)
        val locations = shadowOf(manager)
        val looper = shadowOf(Looper.getMainLooper())
        // the device drives: a fix at vehicle speed each second, until the detector has found the drive
        var fixes = 0
        // The post-increment compares before adding, so at most 90 fixes are sent and the body
        // sees fixes from 1 to 90.
        while (levels.isEmpty() && fixes++ < 90) {
            locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                // Each fix moves 0.0002° of latitude north (about 22 m), from 42.3602 on the first
                // fix to 42.378 on the 90th, at 25 m/s with 5 m accuracy.
                latitude = 42.36 + fixes * 0.0002; longitude = -71.06; accuracy = 5f; speed = 25f; time = System.currentTimeMillis()
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
            // One simulated second on the main looper per fix, plus 200 ms of real time for work
            // on other threads.
            looper.idleFor(Duration.ofSeconds(1))
            Thread.sleep(200)
        }
        // Fails here if all 90 fixes pass without a level being recorded.
        await { levels.isNotEmpty() }

        assertEquals(listOf(RecordingLevel.HIGH), levels)
        // use closes the cursor even when an assertion inside it fails.
        DriveDb.get(main).db.rawQuery("SELECT end_ts FROM pending_drives", null).use { rows ->
            assertEquals(1, rows.count)
            rows.moveToFirst()
            assertEquals(0L, rows.getLong(0))
        }
    }
}
