package com.talvario.drivewell.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.talvario.drivewell.R
import com.talvario.sdk.DriveDb
import com.talvario.sdk.types.RecordingLevel
import com.talvario.stubserver.StubServer
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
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
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/**
 * A signed-in user records a trip by hand (U21): the sensor engine records it from the start to the stop, and the
 * trip's tick file reaches the backend stand-in (B14).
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
        val levels = java.util.Collections.synchronizedList(ArrayList<RecordingLevel>())
        LocalBroadcastManager.getInstance(main).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                levels.add(intent.getParcelableExtra("com.talvario.extra.RECORDING_STATE_CHANGE_DATA")!!)
            }
        }, IntentFilter("com.talvario.action.RECORDING_STATE_CHANGE"))
        main.showFragment("ManualRecordFragment")
        await { main.supportFragmentManager.findFragmentByTag("ManualRecordFragment")?.isResumed == true }
        val view = main.supportFragmentManager.findFragmentByTag("ManualRecordFragment")!!.requireView()

        view.findViewById<android.view.View>(R.id.manual_start_trip_recording).performClick()
        await { levels.isNotEmpty() }
        // the device gives a fix and motion samples each second while the trip records (the listeners register in
        // their own time, as on a device, and take fixes at least a second apart)
        val locations = shadowOf(main.getSystemService(LocationManager::class.java))
        // (until the trip's open tick file holds a fix and a sample: the SDK's passive listener takes them in its own time)
        val sample = Regex("event 1 \\d+ 0\\.1,0\\.2,9\\.8")
        fun fixRecorded() = java.io.File(main.applicationInfo.dataDir).walk().filter { it.name == "ticks.open" }
            .any { it.readText().let { text -> text.contains("\"lat\":42.36") && sample.containsMatchIn(text) } }
        val recorded = System.currentTimeMillis() + 4_000
        val deadline = System.nanoTime() + 60_000_000_000
        while ((System.currentTimeMillis() < recorded || !fixRecorded()) && System.nanoTime() < deadline) {
            locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 42.36; longitude = -71.06; accuracy = 5f; speed = 12f; time = System.currentTimeMillis()
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setTimestamp(SystemClock.elapsedRealtimeNanos()).setValues(floatArrayOf(0.1f, 0.2f, 9.8f)).build())
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            Thread.sleep(200)
        }
        view.findViewById<android.view.View>(R.id.manual_stop_trip_recording).performClick()
        // the tick files reach the stand-in in their own order: the trip's last one holds its stop
        fun uploaded() = synchronized(StubServer::class.java) { StubServer.uploads.toList() }
            .map { BZip2CompressorInputStream((it["bytes"] as ByteArray).inputStream()).use { s -> String(s.readBytes()) } }
        await { levels.size >= 2 && uploaded().any { it.contains("\"level\":\"LOW\"") } }

        assertEquals(listOf(RecordingLevel.HIGH, RecordingLevel.LOW), levels)
        val uploaded = uploaded()
        val trip = uploaded.single { it.contains("\"level\":\"LOW\"") }
        assertTrue(trip, trip.contains("start_stop") && trip.contains("\"lat\":42.36") && trip.contains("\"method\":\"MANUAL\""))
        assertTrue(trip, sample.containsMatchIn(trip))
        DriveDb.get(main).db.rawQuery("SELECT end_ts FROM pending_drives", null).use { rows ->
            assertEquals(1, rows.count)
            rows.moveToFirst()
            assertTrue(!rows.isNull(0))
        }
        assertEquals(emptyList<Throwable>(), failures.toList())
    }
}
