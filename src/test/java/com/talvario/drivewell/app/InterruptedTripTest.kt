package com.talvario.drivewell.app

import android.Manifest
import android.hardware.Sensor
import android.hardware.SensorManager
import com.talvario.drivewell.R
import com.talvario.sdk.DriveDb
import com.talvario.sdk.types.RecordingLevel
import com.talvario.stubserver.StubServer
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.AppTestEnv.drive
import org.dormevel.safetrip.AppTestEnv.startManualTrip
import org.dormevel.safetrip.AppTestEnv.uploadedTicks
import org.dormevel.safetrip.ProcessStarts
import org.dormevel.safetrip.ProcessStartsRunner
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.dormevel.safetrip.TestMainApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSensor

/**
 * B23: start 1 begins a manual trip and its process ends without a stop, leaving the pending_drives row open; at start 2
 * the user starts a manual trip again and the program finds the row (InterruptedTripManager: restartable, so an
 * EndInterruptedTripWorker is scheduled, and cancelled when DriveManager resumes that drive): start 1's open tick file
 * is closed and reaches the backend stand-in, and the stop ends the same drive, closes its row and uploads its ticks.
 */
@RunWith(ProcessStartsRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(application = InterruptedTripTest.Device::class, shadows = [ShadowPlayServicesCheck::class])
class InterruptedTripTest {

    /** The phone of both starts: an accelerometer, and the user allowed location, activity and notifications. */
    class Device : TestMainApplication() {
        override fun onCreate() {
            shadowOf(getSystemService(SensorManager::class.java)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
            shadowOf(this).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS)
            super.onCreate()
        }
    }

    private fun openDrives(main: DwApp) = DriveDb.get(main).db.rawQuery("SELECT drive_id FROM pending_drives WHERE end_ts = 0", null)
        .use { rows -> generateSequence { if (rows.moveToNext()) rows.getString(0) else null }.toList() }

    @Test
    fun start1_beginsAManualTripAndTheProcessEnds() {
        AppTestEnv.serverStart()
        val main = AppTestEnv.signedIn("interrupted-1")
        assertEquals(listOf(RecordingLevel.HIGH), main.startManualTrip().also { main.drive(42.36) })
        assertEquals(1, openDrives(main).size)
        ProcessStarts.end()
    }

    @Test
    fun start2_resumesTheOpenTripAndUploadsItsTickFile() {
        try {
            val main = AppTestEnv.openMainActivity()
            await { main.supportFragmentManager.findFragmentByTag("TabFragment")?.isResumed == true }
            val interrupted = openDrives(main).single()
            assertEquals(listOf(RecordingLevel.HIGH), main.startManualTrip().also { main.drive(42.40) })
            main.supportFragmentManager.findFragmentByTag("ManualRecordFragment")!!.requireView().findViewById<android.view.View>(R.id.manual_stop_trip_recording).performClick()
            // start 1's tick file (its fixes and the drive's start) and the resumed trip's, which ends it
            fun first() = uploadedTicks().filter { it.contains("\"lat\":42.36") }
            fun last() = uploadedTicks().filter { it.contains("\"level\":\"LOW\"") }
            await { first().isNotEmpty() && last().isNotEmpty() }

            assertTrue(first().single().contains("\"drive_id\":\"$interrupted\",\"level\":\"HIGH\""))
            val trip = last().single()
            assertTrue(trip, trip.contains("\"drive_id\":\"$interrupted\",\"level\":\"LOW\"") && trip.contains("\"lat\":42.4,"))
            assertEquals(emptyList<String>(), openDrives(main))
            DriveDb.get(main).db.rawQuery("SELECT drive_id FROM pending_drives", null).use { rows ->
                assertEquals(1, rows.count)
                rows.moveToFirst()
                assertEquals(interrupted, rows.getString(0))
            }
        } finally {
            StubServer.stop()
        }
    }
}
