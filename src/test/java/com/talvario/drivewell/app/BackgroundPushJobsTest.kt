package com.talvario.drivewell.app

import android.app.NotificationManager
import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.BatteryManager
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.talvario.drivewell.R
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.adobe.marketing.mobile.MobileCore
import com.google.firebase.messaging.RemoteMessage
import com.talvario.drivewell.features.userConsent.service.ConsentFetchWorker
import com.talvario.sdk.AppConfiguration
import com.talvario.sdk.SdkTestEnv
import com.talvario.stubserver.StubServer
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.AppTestEnv.awaitOnline
import org.dormevel.safetrip.AppTestEnv.open
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.dormevel.safetrip.TestMainApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSensor
import java.time.Duration

/**
 * Pushes that a signed-in partner user's phone receives, delivered to the flavour's push service as Firebase
 * delivers them, each reaching the job it names; the work they schedule runs as WorkManager runs it, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class BackgroundPushJobsTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @After fun stopServer() = StubServer.stop()

    private fun service() = Robolectric.buildService(org.dormevel.safetrip.DwPushMessageIntentService::class.java).create().get()

    private fun push(collapseKey: String? = null, vararg data: Pair<String, String>) = service().onMessageReceived(
        RemoteMessage.Builder("sender@fcm.googleapis.com").apply { collapseKey?.let { setCollapseKey(it) }; data.forEach { addData(it.first, it.second) } }.build())

    /** The fragments under [fm], the tab shell's children among them. */
    private fun tabs(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + tabs(it.childFragmentManager) }

    private fun <T> server(read: () -> T): T = synchronized(StubServer::class.java) { read() }

    /** One signed-in session for every push: the SDK's singletons (the signed-in user) outlive a test. */
    @Test
    fun pushesReachTheJobsTheyName() {
        // the device has an accelerometer
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java))
            .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        AppTestEnv.serverStart()
        val main = AppTestEnv.signedIn("push-1")
        val app = main.application
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        // B22: the phone goes on charge (the system's battery broadcasts); the charging work that the first start
        // scheduled runs, checks the SDK's services and writes the SDK's configuration to the device log
        val charging = WorkManager.getInstance(app).getWorkInfosForUniqueWork("BatteryChargingWorker").get().single()
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
            .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC))
        app.sendBroadcast(Intent(BatteryManager.ACTION_CHARGING))
        // (a running work's next schedule time is Long.MAX_VALUE: the run is over once it is enqueued again)
        await { WorkManager.getInstance(app).getWorkInfoById(charging.id).get()!!.let {
            it.state == WorkInfo.State.ENQUEUED && it.nextScheduleTimeMillis > charging.nextScheduleTimeMillis } }

        // B05 UPLOAD_DEVICE_LOGS: the SDK's log rotates and its upload worker posts it, compressed (VTrack/log), to the
        // remote-logging host that the backend's SDK config names (the stand-in)
        val logsBefore = server { StubServer.logs.size }
        push("UPLOAD_DEVICE_LOGS")
        awaitOnline(app) { server { StubServer.logs.size } > logsBefore }
        server {
            assertEquals("clog", StubServer.logs.last()["prefix"])
            assertEquals("BZh", String((StubServer.logs.last()["bytes"] as ByteArray).copyOf(3)))
        }
        val deviceLog = server { StubServer.logs.toList() }.flatMap {
            BZip2CompressorInputStream((it["bytes"] as ByteArray).inputStream()).use { s -> String(s.readBytes()) }.lines() }
        assertTrue(deviceLog.filter { it.contains("BatteryCharging") }.toString(),
            deviceLog.any { it.contains("BatteryChargingWorker") && it.contains("SdkConfigTuple(") })

        // B05 NEW_RESULTS: its notification, and the results download it schedules
        push("NEW_RESULTS", "custom_text" to "Your trip is scored")
        assertEquals("Your trip is scored", shadowOf(notifications.getNotification(45015)).contentText)
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("FetchNewResultsWorker").get().size)

        // B05: a push whose ump_data leaves a field null is still posted (it carries no message identity)
        push(null, "custom_text" to "Your week in review", "ump_data" to """{"message_id":7,"message_type":"WEEKLY","sent_time_utc":null}""")
        assertTrue(notifications.allNotifications.any { shadowOf(it).contentText?.toString() == "Your week in review" })

        // B04 TARGET_VIEW_*: the marketing materials and target views are fetched again (once the refresh the start
        // asked for is over: one asked for while another is pending is dropped)
        awaitOnline(app) { WorkManager.getInstance(app).getWorkInfosForUniqueWork("ServerContentRefreshServiceisNow").get().all { it.state.isFinished } }
        server {
            StubServer.marketingMaterials.putAll(mapOf("PROMO" to mapOf("text" to "Spring promo"), "TOUR_TITLE" to mapOf("text" to "Take the tour")))
            StubServer.targetViewContents["TARGET_VIEW_PROMO"] = "Drive well this spring"
        }
        push(null, "target_view" to "TARGET_VIEW_PROMO", "custom_text" to "See what is new", "message_analytics_id" to "m-7")
        val materials = MarketingMaterialsManager.get(app)
        awaitOnline(app) { materials.getTargetViewContent("TARGET_VIEW_PROMO") != null }
        assertEquals("Drive well this spring", materials.getTargetViewContent("TARGET_VIEW_PROMO"))
        assertEquals("Spring promo", materials.resolve("PROMO").text)

        // B06 CONSENT_REFRESH: the consent check reads the user's profile fields again
        val consentReads = AppTestEnv.logged("GET /api/v1/profilefields/ -> 200")
        push(null, "target_view" to "CONSENT_REFRESH", "custom_text" to "Consents changed")
        awaitOnline(app) { AppTestEnv.logged("GET /api/v1/profilefields/ -> 200") > consentReads }

        // B05 rich push: a media_url push is posted with its title and text
        push(null, "media_url" to "http://127.0.0.1:8089/photos/none.png", "title" to "Look", "custom_text" to "A picture")
        assertEquals("Look", shadowOf(notifications.getNotification(1006)).contentTitle)
        assertEquals("A picture", shadowOf(notifications.getNotification(1006)).contentText)

        // B05 onNewToken: the new token reaches the device settings
        val settingsBefore = server { StubServer.deviceSettings.size }
        service().onNewToken("token-1")
        awaitOnline(app) { server { StubServer.deviceSettings.size } > settingsBefore }
        assertTrue(server { StubServer.deviceSettings.last().containsValue("token-1") })

        // B07: after a boot the reminders' alarms are set again; when they go off, each posts its notification
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .associateBy { shadowOf(it.operation).savedIntent.action }
        alarms.getValue(DwApplication.ACTION_BATTERY_OPTIMIZATION).operation!!.send()
        alarms.getValue(DwApplication.ACTION_AUTO_RESET).operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.disable_battery_optimization_notification_title),
            shadowOf(notifications.getNotification(5610)).contentTitle)
        assertEquals(app.getString(R.string.disable_auto_revoke_permission), shadowOf(notifications.getNotification(5605)).contentTitle)

        // B26: the partner's analytics logger hands the app's events and screen views to Adobe's MobileCore too
        assertEquals(mapOf("name" to "notification", "label" to "TARGET_VIEW_PROMO", "value" to "m-7"),
            MobileCore.actions.last { it.key == "notification_received" && it.value["label"] == "TARGET_VIEW_PROMO" }.value)
        main.showFragment("SettingsFragment")
        await { tabs(main.supportFragmentManager).any { it is SettingsFragment && it.isResumed } }
        assertTrue(MobileCore.states.toString(), MobileCore.states.any { it.key == "settings" })

        // B05 UPLOAD_TICKS: a manual trip's tick file that the backend's upload service refused (down) waits on the phone
        // until a push asks for the tick files
        server { StubServer.unavailable.add("/upload") }
        val manual = main.open("ManualRecordFragment")
        manual.findViewById<android.view.View>(R.id.manual_start_trip_recording).performClick()
        val recorded = System.currentTimeMillis() + 2_000
        await { System.currentTimeMillis() > recorded }
        manual.findViewById<android.view.View>(R.id.manual_stop_trip_recording).performClick()
        await { AppTestEnv.logged("POST /upload -> 503") > 0 }
        server { StubServer.unavailable.remove("/upload") }
        push("UPLOAD_TICKS")
        awaitOnline(app) { server { StubServer.uploads.isNotEmpty() } }
        val ticks = server { StubServer.uploads.toList() }
            .map { BZip2CompressorInputStream((it["bytes"] as ByteArray).inputStream()).use { s -> String(s.readBytes()) } }
        assertTrue(server { StubServer.log.filter { it.contains("upload") }.toString() },
            ticks.any { it.contains("start_stop") && it.contains("\"method\":\"MANUAL\"") })

        // B08: the user takes activity recognition away while the app is open (its warning not shown); the SDK's
        // permission poll notices, and its anomaly check reaches the app's ServiceNotificationReceiver, which posts the warning
        assertEquals(null, notifications.getNotification(19058))
        shadowOf(app).denyPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); notifications.getNotification(19058) != null }
        assertEquals(app.getString(R.string.permission_required), shadowOf(notifications.getNotification(19058)).contentTitle)

        // B06: with the profile-fields service down, the consent check leaves drive detection off, as a declined
        // mandatory consent left it
        val consentChecks = { WorkManager.getInstance(app).getWorkInfosByTag(ConsentFetchWorker::class.java.name).get() }
        awaitOnline(app) { consentChecks().all { it.state.isFinished } }
        AppConfiguration.getConfiguration(app).setDriveDetectionAllowedByClient(false, "One or More Mandatory Consents are Declined")
        server { StubServer.unavailable.add("/api/v1/profilefields/") }
        val checksBefore = consentChecks().size
        push(null, "target_view" to "CONSENT_REFRESH", "custom_text" to "Consents changed")
        awaitOnline(app) { consentChecks().let { it.size > checksBefore && it.all { w -> w.state.isFinished } } }
        assertTrue(AppTestEnv.logged("GET /api/v1/profilefields/ -> 503") > 0)
        assertFalse("drive detection enabled after a failed consent check", AppConfiguration.getConfiguration(app).isDriveDetectionAllowedByClient)
    }
}
