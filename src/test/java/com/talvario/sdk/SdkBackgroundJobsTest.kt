package com.talvario.sdk

import android.bluetooth.BluetoothA2dp
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.talvario.sdk.clog.UploadDeviceLogsWorker
import com.talvario.sdk.util.Sp
import com.talvario.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The SDK's background jobs as WorkManager runs them, against the backend stand-in: the sync, the
 * config fetch and the device log upload.
 */
@RunWith(RobolectricTestRunner::class)
class SdkBackgroundJobsTest {
    private lateinit var context: Context
    private lateinit var endpoint: String

    @Before
    fun setUp() {
        endpoint = SdkTestEnv.start()
        // The SDK, started once, keeps the application it started with (its files, preferences,
        // WorkManager); Robolectric gives each later test a new one.
        context = SdkComponentImpl.instance.appContext
    }

    private fun runWork(worker: Class<out ListenableWorker>): WorkInfo.State {
        val request = OneTimeWorkRequest.Builder(worker).build()
        val workManager = WorkManager.getInstance(context)
        workManager.enqueue(request).result.get()
        // WorkManager starts a worker from the main thread: run the main looper until the run is over.
        return AccountSteps.await {
            workManager.getWorkInfoById(request.id).get()!!.takeIf { it.runAttemptCount > 0 && it.state != WorkInfo.State.RUNNING }?.state
        }
    }

    private fun serverLog(): List<String> = synchronized(StubServer::class.java) { ArrayList(StubServer.log) }

    private fun pendingLog(name: String): File =
        File(context.getDir("logs-upload", 0), name).apply { writeBytes(byteArrayOf(0x42, 0x5a, 0x68)) }

    @Test
    fun syncRunByWorkManagerPullsTheProfileAndPostsTheDeviceSettings() {
        AccountSteps.logOut()
        AccountSteps.register("sync-${System.nanoTime()}@example.com")
        val settingsBefore = StubServer.deviceSettings.size

        assertEquals(WorkInfo.State.SUCCEEDED, runWork(SyncWorker::class.java))
        assertEquals(settingsBefore + 1, StubServer.deviceSettings.size)
        assertEquals(context.packageName, StubServer.deviceSettings.last()["package_name"])
        assertTrue(serverLog().contains("GET /mobile/v3/get_profile -> 200"))
    }

    @Test
    fun syncWithoutALoggedInUserFailsAndPostsNothing() {
        AccountSteps.logOut()
        val settingsBefore = StubServer.deviceSettings.size

        assertEquals(WorkInfo.State.FAILED, runWork(SyncWorker::class.java))
        assertEquals(settingsBefore, StubServer.deviceSettings.size)
    }

    @Test
    fun configFetchRunByWorkManagerAppliesOnlyAChangedConfig() {
        var changes = 0
        LocalBroadcastManager.getInstance(context).registerReceiver(object : android.content.BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                changes++
            }
        }, android.content.IntentFilter("com.talvario.action.CONFIGURATION_CHANGED"))
        synchronized(StubServer::class.java) { StubServer.sdkConfig["test_marker"] = "m${System.nanoTime()}" }

        assertEquals(WorkInfo.State.SUCCEEDED, runWork(ConfigFetchWorker::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(Sp.get(context).getLong("configuration_fetch_last_ms", 0) > 0)
        assertEquals(1, changes)
        // The same config again is fetched but not applied again.
        assertEquals(WorkInfo.State.SUCCEEDED, runWork(ConfigFetchWorker::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, changes)
    }

    /** The server's config holds numbers and flags beside strings; a fetch of one is still applied. */
    @Test
    fun configFetchAppliesAConfigThatHoldsANumber() {
        synchronized(StubServer::class.java) {
            StubServer.sdkConfig["test_marker"] = "m${System.nanoTime()}"
            StubServer.sdkConfig["test_count"] = 3
        }
        val state = runWork(ConfigFetchWorker::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        synchronized(StubServer::class.java) { StubServer.sdkConfig.remove("test_count") }
        assertEquals(WorkInfo.State.SUCCEEDED, state)
    }

    @Test
    fun deviceLogsUploadedAndRemovedFromTheDevice() {
        Sp.get(context).edit().putString("remote_logging_base_url", endpoint).commit()
        val logsBefore = StubServer.logs.size
        val log = pendingLog("1700000000000.bz2")

        assertEquals(WorkInfo.State.SUCCEEDED, runWork(UploadDeviceLogsWorker::class.java))
        assertEquals(logsBefore + 1, StubServer.logs.size)
        assertEquals("clog", StubServer.logs.last()["prefix"])
        assertEquals("1700000000000", StubServer.logs.last()["timestamp"])
        assertFalse(log.exists())
    }

    @Test
    fun logsTheServerRejectsAreDroppedAndUnsentLogsWait() {
        // 4xx: the server will never take this file, so it is deleted and the run succeeds.
        Sp.get(context).edit().putString("remote_logging_base_url", "$endpoint/nowhere").commit()
        val rejected = pendingLog("1700000000001.bz2")
        assertEquals(WorkInfo.State.SUCCEEDED, runWork(UploadDeviceLogsWorker::class.java))
        assertFalse(rejected.exists())

        // Nothing listening: the file stays and the work is retried later.
        Sp.get(context).edit().putString("remote_logging_base_url", "http://127.0.0.1:1").commit()
        val unsent = pendingLog("1700000000002.bz2")
        assertEquals(WorkInfo.State.ENQUEUED, runWork(UploadDeviceLogsWorker::class.java))
        assertTrue(unsent.exists())
        unsent.delete()
    }

    @Test
    fun theReceiversTheSdkAddressesAreRegistered() {
        fun receivers(intent: Intent) = context.packageManager.queryBroadcastReceivers(intent, 0).map { it.activityInfo.name }
        // Car Bluetooth connections restart the tag scan; the others are targets of the SDK's explicit intents.
        assertTrue(OsStateChangeReceiver::class.java.name in
            receivers(Intent(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED).setPackage(context.packageName)))
        for (target in listOf(SvrReceiver::class.java, PushNotificationActionReceiver::class.java,
                com.talvario.sdk.cmsx.GmsReceiver::class.java, com.talvario.sdk.cmsx.HmsReceiver::class.java)) {
            assertEquals(listOf(target.name), receivers(Intent(context, target)))
        }
    }
}
