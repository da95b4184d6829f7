package com.talvario.drivewell.app

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.platform.app.InstrumentationRegistry
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.gson.Gson
import com.talvario.drivewell.R
import com.talvario.drivewell.api.impact.ImpactVerificationWorker
import java.time.Duration
import com.talvario.drivewell.app.impact.ImpactActivity
import com.talvario.drivewell.app.impact.ImpactDetectedFragment
import com.talvario.drivewell.app.impact.ImpactDetectedResponseFragment
import com.talvario.drivewell.app.impact.ImpactReceiver
import com.talvario.drivewell.managers.DataCacheManager
import com.talvario.stubserver.StubServer
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.TestMainApplication
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.joda.time.DateTime
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * A detected impact on the legacy path (the SDK's local broadcast, the crash notification, the detected-impact
 * screen and the user's answer, queued for the server) and the permission lockout of a later start, for a signed-in partner user.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class ImpactLockoutScreensTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @After fun stopServer() = StubServer.stop()

    /** A company without eco score (its dashboard fetch loop is not part of these jobs) that reminds of an unanswered impact after 5 minutes. */
    private val companyConfig = JSONObject().put("eco_score_config", JSONObject().put("enabled", false).toString())
        .put("crash_get_confirmation", JSONObject().put("retry_intervals_mins", org.json.JSONArray().put(5)).toString()).toString()

    private fun account() = AppTestEnv.account("impact-1")

    /**
     * Time passes on a device that is online (WorkManager's delays run out on the device's clock of TestMainApplication and post to the main looper,
     * its work runs on its own threads) until [condition], at most 60 s. Robolectric calls no network callback, where a
     * device tells each one registered of its validated connection.
     */
    private fun passes(condition: () -> Boolean) {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, online) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(50)
        }
    }

    /** One signed-in session for every step: the SDK's singletons (the signed-in user) outlive a test. */
    @Test
    fun anImpactIsAnsweredAndTheLocationLockoutLiftsOnceAllowed() {
        AppTestEnv.serverStart(companyConfig)
        val main = AppTestEnv.signedIn("impact-1")
        val app = main.application

        // U54: the server verified an impact of this user; the SDK hands its crash alert to the app (B09's local
        // broadcast), which posts the crash notification and opens the detected-impact screen
        val alert = mapOf("id" to 4711L, "user_id" to account().shortUserId, "intensity" to 3, "cmt_verified" to true,
            "crash_datetime" to DateTime.now().minusMinutes(1).toString(), "device_id" to "device-1",
            "crash_location" to mapOf("lat" to 52.5, "lon" to 13.4))
        synchronized(StubServer::class.java) { account().crashAlerts.add(alert.toMutableMap()) }
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent(ImpactReceiver.ACTION_IMPACT_DETECTED)
            .putExtra("com.talvario.extra.EXTRA_IMPACT_JSON", Gson().toJson(alert)))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val title = app.getString(R.string.notification_impact_detected_title)
        await { notifications.allNotifications.any { shadowOf(it).contentTitle == title } }
        // B09: the user dismisses it unanswered; the reminder alarm brings it back 5 minutes later
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val reminder = alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.action == ImpactReceiver.ACTION_RETRY_IMPACT_NOTIFICATION }
        assertTrue(reminder.triggerAtTime in DateTime.now().plusMinutes(4).millis..DateTime.now().plusMinutes(5).millis)
        app.getSystemService(NotificationManager::class.java).cancelAll()
        reminder.operation!!.send()
        await { notifications.allNotifications.any { shadowOf(it).contentTitle == title } }
        val notification = notifications.allNotifications.first { shadowOf(it).contentTitle == title }
        // the user taps the notification: it brings the main activity back, which opens the detected-impact screen
        val tapped = shadowOf(notification.contentIntent).savedIntent
        assertEquals(main.javaClass.name, app.packageManager.resolveActivity(tapped, 0)!!.activityInfo.name)
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main)
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, tapped)
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main)
        var opened: Intent? = null
        await {
            var next = shadowOf(main).nextStartedActivity
            while (next != null && next.component?.className != ImpactActivity::class.java.name) next = shadowOf(main).nextStartedActivity
            if (next != null) opened = next
            opened != null
        }
        val impact = Robolectric.buildActivity(ImpactActivity::class.java, opened!!).setup().get()
        await { impact.supportFragmentManager.fragments.any { it is ImpactDetectedFragment && it.isResumed } }
        val detected = impact.supportFragmentManager.fragments.filterIsInstance<ImpactDetectedFragment>().single().requireView()
        // the user answers that there was no crash: they are fine; the screen says so
        detected.findViewById<View>(R.id.decline_button).performClick()
        await { impact.supportFragmentManager.fragments.any { it is ImpactDetectedResponseFragment && it.isResumed } }
        val response = impact.supportFragmentManager.fragments.filterIsInstance<ImpactDetectedResponseFragment>().single().requireView()
        assertTrue(response.findViewById<View>(R.id.crash_no_one) != null)
        response.findViewById<View>(R.id.got_it_button).performClick()
        assertTrue(impact.isFinishing)
        // the answer waits for the app's verification work of this impact, which sends it once online, after 15 s
        val queued = WorkManager.getInstance(app).getWorkInfosForUniqueWork("4711").get()
        assertTrue(queued.toString(), queued.any { it.state == WorkInfo.State.ENQUEUED && ImpactVerificationWorker::class.java.name in it.tags })
        passes { synchronized(StubServer::class.java) { account().crashAlerts.single()["user_verified"] != null } }
        assertEquals(false, synchronized(StubServer::class.java) { account().crashAlerts.single()["user_verified"] })
        // the answered impact stays on the app's processing list (it isn't offered again) until the cleanup work,
        // ten minutes later, takes it off
        val work = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("4711").get().map { it.state }.toSet() }
        val processing = { DataCacheManager.getDataCacheManagerInstance(app).readJsonData("processing_impacts.json") }
        passes { work() == setOf(WorkInfo.State.SUCCEEDED, WorkInfo.State.ENQUEUED) }
        assertTrue(processing(), processing().contains("\"id\":4711"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10))
        passes { work() == setOf(WorkInfo.State.SUCCEEDED) }
        assertEquals(setOf(WorkInfo.State.SUCCEEDED), work())
        assertFalse(processing(), processing().contains("\"id\":4711"))

        // U09: the user took "allow all the time" location away; the next start of the app shows the location
        // lockout with its way to the app's settings, and once the user allows it there, the app lets them past
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val intent = AppTestEnv.launch()!!
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out DwApp>, intent).setup()
        val again = controller.get()
        await { again.supportFragmentManager.findFragmentByTag("PermissionsLockout")?.isResumed == true }
        val lockout = again.supportFragmentManager.findFragmentByTag("PermissionsLockout")!!.requireView()
        assertEquals(app.getString(R.string.lockout_title), lockout.findViewById<TextView>(R.id.title).text.toString())
        assertTrue(lockout.findViewById<TextView>(R.id.details).text.contains(app.getString(R.string.allow_all_time)))
        lockout.findViewById<View>(R.id.fix_button).performClick()
        val settings = shadowOf(again).nextStartedActivity
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        controller.pause().resume()
        await { again.supportFragmentManager.findFragmentByTag("TabFragment")?.isResumed == true }
        assertTrue(again.supportFragmentManager.findFragmentByTag("PermissionsLockout")?.isResumed != true)
    }
}
