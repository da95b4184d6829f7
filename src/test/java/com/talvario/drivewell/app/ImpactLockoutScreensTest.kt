package com.talvario.drivewell.app

import android.Manifest
import android.app.NotificationManager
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
import com.talvario.drivewell.app.impact.ImpactActivity
import com.talvario.drivewell.app.impact.ImpactDetectedFragment
import com.talvario.drivewell.app.impact.ImpactDetectedResponseFragment
import com.talvario.drivewell.app.impact.ImpactReceiver
import com.talvario.sdk.SdkTestEnv
import com.talvario.stubserver.StubServer
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.TestMainApplication
import org.joda.time.DateTime
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A detected impact on the legacy path (the SDK's local broadcast, the crash notification, the detected-impact
 * screen and the user's answer, queued for the server) and the permission lockout of a later start, for a signed-in partner user.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, instrumentedPackages = [SdkTestEnv.NATIVE_FILTER_ENGINE])
class ImpactLockoutScreensTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @After fun stopServer() = StubServer.stop()

    /** A company without eco score (its dashboard fetch loop is not part of these jobs). */
    private val companyConfig = JSONObject().put("eco_score_config", JSONObject().put("enabled", false).toString()).toString()

    private fun account() = AppTestEnv.account("impact-1")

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
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent(ImpactReceiver.ACTION_IMPACT_DETECTED)
            .putExtra("com.talvario.extra.EXTRA_IMPACT_JSON", Gson().toJson(alert)))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val title = app.getString(R.string.notification_impact_detected_title)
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
        // the answer waits for the app's verification work of this impact (it sends it once online, after 15 s);
        // WorkManager runs no work in these app-start tests, so the PATCH of api/v1/crash_alerts/{id} itself is not checked here
        val queued = WorkManager.getInstance(app).getWorkInfosForUniqueWork("4711").get()
        assertTrue(queued.toString(), queued.any { it.state == WorkInfo.State.ENQUEUED && ImpactVerificationWorker::class.java.name in it.tags })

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
