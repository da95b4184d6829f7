package com.talvario.drivewell.app

import android.app.AlarmManager
import android.view.View
import android.widget.Spinner
import com.talvario.drivewell.R
import com.talvario.sdk.DriveDb
import com.talvario.sdk.SdkComponentImpl
import com.talvario.sdk.StandbyModeManager
import com.talvario.sdk.types.RecordingLevel
import com.talvario.stubserver.StubServer
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.AppTestEnv.open
import org.dormevel.safetrip.AppTestEnv.startManualTrip
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.dormevel.safetrip.TestMainApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * U45: standby chosen in Settings during a manual trip. The manual screen records through the external detector, and
 * only a phone-only trip is ended by standby: the trip records on, and the alarm standby set ends standby
 * (StandbyModeReceiver); the trip then stops from its own screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class StandbyTripTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @After fun stopServer() = StubServer.stop()

    @Test
    fun standbyDuringAManualTripLeavesItRecordingUntilItsAlarmEndsStandby() {
        AppTestEnv.serverStart()
        val main = AppTestEnv.signedIn("standby-1")
        val levels = main.startManualTrip()

        main.open("SettingsFragment").findViewById<Spinner>(R.id.settingsSuspend).setSelection(1)
        await { StandbyModeManager.get().isInStandby() }
        // the standby's end is the alarm it set; when it goes off, standby ends and the trip is still recording
        val end = StandbyModeManager.get().standbyEndTime
        shadowOf(main.getSystemService(AlarmManager::class.java)).scheduledAlarms.single { it.triggerAtTime == end }.operation!!.send()
        await { !StandbyModeManager.get().isInStandby() }
        assertFalse(StandbyModeManager.get().isInStandby())
        assertEquals(listOf(RecordingLevel.HIGH), levels)
        assertTrue(SdkComponentImpl.instance.tripRecordingStateRepository.isInDrive)

        main.open("ManualRecordFragment").findViewById<View>(R.id.manual_stop_trip_recording).performClick()
        await { levels.size >= 2 }
        assertEquals(listOf(RecordingLevel.HIGH, RecordingLevel.LOW), levels)
        DriveDb.get(main).db.rawQuery("SELECT end_ts FROM pending_drives", null).use { rows ->
            assertEquals(1, rows.count)
            rows.moveToFirst()
            assertTrue(rows.getLong(0) > 0)
        }
    }
}
