package com.talvario.drivewell.app

import android.app.AlarmManager
import android.os.Looper
import com.talvario.sdk.TagConstants
import com.talvario.stubserver.StubServer
import org.dormevel.safetrip.AppTestEnv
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
import java.time.Duration

/**
 * B21 SVR: a signed-in user's phone, with Bluetooth on and the backend's SDK configuration enabling SVR, scans for
 * stolen-vehicle beacons as the SDK schedules it; a beacon it sees is reported to the backend stand-in's svr_alert
 * route (SvrTagHandler -> SvrUploadWorker), here without a location: the location wait runs out first (Play services
 * on the host answer no location request).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class SvrAlertTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @After fun stopServer() = StubServer.stop()

    /** Lets [seconds] of the device's time pass, a second at a time (the SDK's handler threads wait on that clock). */
    private fun pass(seconds: Int) = repeat(seconds) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }

    @Test
    fun aStolenVehicleBeaconInRangeReachesTheBackend() {
        // the device has Bluetooth LE, switched on, and the user allowed the app to scan
        val app = RuntimeEnvironment.getApplication()
        val bluetooth = GattTag.bluetoothStart()
        val mac = "aa:bb:cc:dd:ee:01"
        synchronized(StubServer::class.java) {
            // the backend's SDK configuration turns SVR on and waits 3 s for a location; it knows the stolen car's tag
            StubServer.sdkConfig["cmt_svr_enabled"] = "true"
            StubServer.sdkConfig["svr_location_timeout"] = "3000"
            StubServer.tags[mac] = mutableMapOf("tag_mac_address" to mac, "supports_blink" to false, "supports_beep" to false)
        }
        AppTestEnv.signedIn("svr-1")

        // the SDK's scan state settles (its restart waits 5 s) and starts the scan service; the system starts it
        GattTag.startScanService(bluetooth) { pass(1) }

        // the Bluetooth stack reports an iBeacon advertisement carrying the SVR (active) UUID
        val frame = GattTag.iBeacon(TagConstants.SVR_UUID_ACTIVE)
        val seen = System.currentTimeMillis()
        shadowOf(bluetooth).leScanCallbacks.forEach { it.onLeScan(bluetooth.getRemoteDevice(mac.uppercase()), -60, frame) }

        // no location comes; when the wait's alarm goes off, the alert is queued and sent once the phone is online
        pass(4)
        shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .filter { shadowOf(it.operation).savedIntent.action == "com.talvario.svr.action.ACTION_TIMEOUT" }.forEach { it.operation!!.send() }
        AppTestEnv.awaitOnline(app) {
            synchronized(StubServer::class.java) { StubServer.tags[mac]!!.containsKey("svr_alerts") }
        }

        @Suppress("UNCHECKED_CAST")
        val alert = synchronized(StubServer::class.java) { (StubServer.tags[mac]!!["svr_alerts"] as List<Map<String, Any?>>).single() }
        assertEquals(mac, alert["mac"])
        assertEquals("ACTIVE", alert["beacon_type"])
        assertTrue(alert.toString(), (alert["ts"] as Number).toLong() in seen - 1_000..seen + 10_000)
        }
}
