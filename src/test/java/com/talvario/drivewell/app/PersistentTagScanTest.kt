package com.talvario.drivewell.app

import android.Manifest
import android.app.AlarmManager
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import com.talvario.sdk.TagConstants
import com.talvario.stubserver.StubServer
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.ProcessStarts
import org.dormevel.safetrip.ProcessStartsRunner
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.dormevel.safetrip.TestMainApplication
import org.junit.Assert.assertEquals
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/**
 * B21 with the persistent scan (BtScan8): start 1 signs in and stores the backend's SDK configuration, which turns SVR
 * and the persistent tag scanning on; at start 2 Sdk.init takes the persistent path, whose PendingIntent scan delivers
 * a stolen-vehicle beacon to BtScan8Receiver, and the alert reaches the backend stand-in's svr_alert route.
 */
@RunWith(ProcessStartsRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(application = PersistentTagScanTest.Device::class, shadows = [ShadowPlayServicesCheck::class])
class PersistentTagScanTest {

    /** The phone of both starts: Bluetooth LE, switched on, and the user allowed the app to scan. */
    class Device : TestMainApplication() {
        override fun onCreate() {
            shadowOf(packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
            shadowOf(getSystemService(BluetoothManager::class.java).adapter).setEnabled(true)
            shadowOf(this).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS)
            super.onCreate()
        }
    }

    private val mac = "aa:bb:cc:dd:ee:02"

    @Test
    fun start1_signsInAndStoresTheSdkConfiguration() {
        AppTestEnv.serverStart()
        synchronized(StubServer::class.java) {
            StubServer.sdkConfig["cmt_svr_enabled"] = "true"
            StubServer.sdkConfig["svr_location_timeout"] = "3000"
            StubServer.sdkConfig["persistent_tag_scanning_enabled"] = "true"
            StubServer.tags[mac] = mutableMapOf("tag_mac_address" to mac, "supports_blink" to false, "supports_beep" to false)
        }
        val main = AppTestEnv.signedIn("persistent-1")
        // the program has stored the configuration on the device
        await { File(main.applicationInfo.dataDir, "shared_prefs").walk().any { it.isFile && it.readText().contains("name=\"persistent_tag_scanning_enabled\" value=\"true\"") } }
        ProcessStarts.end()
    }

    @Test
    fun start2_scansThroughThePendingIntentAndReportsTheBeacon() {
        try {
            val app = RuntimeEnvironment.getApplication()
            val bluetooth = app.getSystemService(BluetoothManager::class.java).adapter
            val scanner = shadowOf(bluetooth.bluetoothLeScanner)
            await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); scanner.activeScans.any { it.pendingIntent() != null } }
            val scan = scanner.activeScans.single { it.pendingIntent() != null }

            // the Bluetooth stack sends the scan's PendingIntent with an iBeacon advertisement carrying the SVR (active) UUID
            val frame = GattTag.iBeacon(TagConstants.SVR_UUID_ACTIVE)
            val parse = ScanRecord::class.java.getDeclaredMethod("parseFromBytes", ByteArray::class.java)
            val result = ScanResult(bluetooth.getRemoteDevice(mac.uppercase()), parse.invoke(null, frame) as ScanRecord, -60, System.nanoTime())
            scan.pendingIntent()!!.send(app, 0, Intent().putParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, arrayListOf(result)))

            // no location comes; when the wait's alarm goes off, the alert is sent once the phone is online
            repeat(4) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
            shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
                .filter { shadowOf(it.operation).savedIntent.action == "com.talvario.svr.action.ACTION_TIMEOUT" }.forEach { it.operation!!.send() }
            AppTestEnv.awaitOnline(app) {
                synchronized(StubServer::class.java) { StubServer.tags[mac]!!.containsKey("svr_alerts") }
            }
            @Suppress("UNCHECKED_CAST")
            val alert = synchronized(StubServer::class.java) { (StubServer.tags[mac]!!["svr_alerts"] as List<Map<String, Any?>>).single() }
            assertEquals(mac, alert["mac"])
            assertEquals("ACTIVE", alert["beacon_type"])
        } finally {
            StubServer.stop()
        }
            }
}
