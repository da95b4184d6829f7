package com.talvario.drivewell.app

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import com.talvario.drivewell.R
import com.talvario.drivewell.features.crashAssist.ui.notificationpermission.NPInfoDialogFragment
import com.talvario.stubserver.StubServer
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.ComposeScreen.settle
import org.dormevel.safetrip.ComposeScreen.shown
import org.dormevel.safetrip.ComposeScreen.tap
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.dormevel.safetrip.TestMainApplication
import org.json.JSONObject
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

/** U56: the dashboard asks a signed-in partner user whose notifications are off to turn them on for crash assistance. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class CrashAssistNotificationsTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @After fun stopServer() = StubServer.stop()

    /** A company with crash assist on, without eco score. */
    private val companyConfig = JSONObject().put("eco_score_config", JSONObject().put("enabled", false).toString())
        .put("mobileui:crash_assist_config", "{'enabled': true, 'phone_number_collection': {'enabled': false}}").toString()

    /** The pop-up's texts, as the marketing materials hold them. */
    private val materials = JSONObject().put("materials", JSONObject()
        .put("CrashAssist.notificationPermission.popup.title", JSONObject().put("text", "Crash alerts are off"))
        .put("CrashAssist.notificationPermission.popup.message.android", JSONObject().put("text", "We notify you after a crash."))
        .put("CrashAssist.notificationPermission.popup.button.open.android", JSONObject().put("text", "Turn on"))
        .put("CrashAssist.notificationPermission.popup.button.cancel", JSONObject().put("text", "Later"))).toString()

    @Test
    fun theDashboardAsksForNotificationsAndTurnOnRequestsThem() {
        AppTestEnv.serverStart(companyConfig, materials)
        val app = RuntimeEnvironment.getApplication()
        // notifications are not allowed yet: the start after the sign-in asks for them first
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val main = AppTestEnv.signedIn("np-1")
        // the dashboard's resume, again after its session reload, opens the notification onboarding
        AppTestEnv.await { main.supportFragmentManager.findFragmentByTag("OnboardingNotificationPermissionFragment")?.isResumed == true }
        val onboarding = main.supportFragmentManager.findFragmentByTag("OnboardingNotificationPermissionFragment")!!.requireView()
        onboarding.findViewById<View>(R.id.permission_continue).performClick()
        // the user denies the system's prompt (it may ask again: the system shows the reason next time)
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))

        // U56: on the dashboard, its launch steps (200 ms apart) reach the crash-assist notification pop-up
        settle { "Turn on" in shown(main) }
        assertTrue(shown(main).toString(), shown(main).containsAll(listOf("Crash alerts are off", "We notify you after a crash.", "Later")))
        tap(main, "Turn on")
        // the system's permission prompt is asked for again, and the pop-up goes
        assertTrue(shadowOf(main).lastRequestedPermission !== asked)
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        settle { "Turn on" !in shown(main) }
        assertEquals(null, main.supportFragmentManager.findFragmentByTag(NPInfoDialogFragment.TAG))
        assertTrue(shown(main).toString(), "Turn on" !in shown(main))
    }
}
