package com.talvario.drivewell.app

import android.hardware.Sensor
import android.hardware.SensorManager
import com.talvario.drivewell.R
import com.talvario.sdk.AppConfiguration
import com.talvario.sdk.DriveDb
import com.talvario.sdk.SdkComponentImpl
import com.talvario.sdk.types.DriveDetectorType
import com.talvario.sdk.types.RecordingLevel
import com.talvario.stubserver.StubServer
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.AppTestEnv.drive
import org.dormevel.safetrip.AppTestEnv.startManualTrip
import org.dormevel.safetrip.AppTestEnv.uploadedTicks
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.dormevel.safetrip.TestMainApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast

/**
 * A signed-in user records a trip by hand (U21) with the screen's start and stop buttons, both on screen: the sensor
 * engine records it from the start to the stop, and the trip's tick file reaches the backend stand-in (B14).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class ManualTripRecordingTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @After fun stopServer() = StubServer.stop()

    @Test
    fun aManualTripIsRecordedIntoATickFileThatReachesTheBackend() {
        val failures = java.util.Collections.synchronizedList(ArrayList<Throwable>())
        Thread.setDefaultUncaughtExceptionHandler { _, e -> failures.add(e); e.printStackTrace() }
        // the device has an accelerometer
        val sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java)
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        AppTestEnv.serverStart()
        // the backend's SDK configuration has the app collect the motion samples for the filter engine
        synchronized(StubServer::class.java) { StubServer.sdkConfig["exp_java_sensor_collection"] = "true" }
        val main = AppTestEnv.signedIn("manual-1")
        val levels = main.startManualTrip()
        // the device gives a fix and motion samples each second while the trip records, until the trip's open tick file
        // holds a fix and a sample
        val sample = Regex("event 1 \\d+ 0\\.1,0\\.2,9\\.8")
        main.drive(42.36) { sample.containsMatchIn(it) }
        AppTestEnv.onScreen(main.supportFragmentManager.findFragmentByTag("ManualRecordFragment")!!.requireView().findViewById<android.view.View>(R.id.manual_stop_trip_recording)).performClick()
        // the tick files reach the stand-in in their own order: the trip's last one holds its stop
        await { levels.size >= 2 && uploadedTicks().any { it.contains("\"level\":\"LOW\"") } }

        assertEquals(listOf(RecordingLevel.HIGH, RecordingLevel.LOW), levels)
        val trip = uploadedTicks().single { it.contains("\"level\":\"LOW\"") }
        assertTrue(trip, trip.contains("start_stop") && trip.contains("\"lat\":42.36") && trip.contains("\"method\":\"MANUAL\""))
        assertTrue(trip, sample.containsMatchIn(trip))
        DriveDb.get(main).db.rawQuery("SELECT end_ts FROM pending_drives", null).use { rows ->
            assertEquals(1, rows.count)
            rows.moveToFirst()
            assertTrue(!rows.isNull(0))
        }
        // recording stops being permitted during a second manual trip (the user's UBI eligibility is withdrawn) and the
        // trip ends; once it is permitted again, a manual start records again
        val ubi = SdkComponentImpl.instance.ubiEligibilityRepository
        val recording = SdkComponentImpl.instance.tripRecordingStateRepository
        assertEquals(listOf(RecordingLevel.HIGH), main.startManualTrip())
        ubi.setEligible(false)
        await { !recording.isInDrive }
        ubi.setEligible(true)
        assertEquals(listOf(RecordingLevel.HIGH), main.startManualTrip())
        // once that trip is stopped, a start while recording isn't permitted fails and leaves the phone's own detector on
        val screen = main.supportFragmentManager.findFragmentByTag("ManualRecordFragment")!!.requireView()
        AppTestEnv.onScreen(screen.findViewById<android.view.View>(R.id.manual_stop_trip_recording)).performClick()
        val config = AppConfiguration.getConfiguration(main)
        await { !recording.isInDrive && config.activeDriveDetector == DriveDetectorType.PHONE_ONLY }
        ubi.setEligible(false)
        AppTestEnv.onScreen(screen.findViewById<android.view.View>(R.id.manual_start_trip_recording)).performClick()
        await { ShadowToast.getTextOfLatestToast()?.startsWith("There was an error starting a trip") == true }
        assertEquals(DriveDetectorType.PHONE_ONLY, config.activeDriveDetector)
        assertEquals(emptyList<Throwable>(), failures.toList())
    }
}
