package com.talvario.drivewell.app

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.ListView
import com.talvario.drivewell.adapters.CrashAssistItem
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.talvario.drivewell.R
import com.talvario.sdk.SdkTestEnv
import com.talvario.stubserver.StubServer
import java.time.Duration
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.AppTestEnv.open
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The crash-assistance screens a signed-in partner user reaches outside a crash (on a tall screen: every list row shows). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // images decode as on a device
@Config(application = TestMainApplication::class, qualifiers = "w360dp-h1200dp", shadows = [ShadowPlayServicesCheck::class])
class CrashAssistScreensTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @After fun stopServer() = StubServer.stop()

    /**
     * A company with crash assist on (its card, then requirements, scene tips and a tow by phone; a survey for those who
     * opt out), without eco score.
     */
    private val companyConfig = JSONObject().put("eco_score_config", JSONObject().put("enabled", false).toString())
        .put("mobileui:crash_assist_config", "{'enabled': true, 'phone_number_collection': {'enabled': false}, " +
            "'tab_menu_order': [['crashAssist'], ['crashAssistRequirements', 'crashSceneTips', 'requestTow']], " +
            "'request_tow': {'by_phone': '18005550100'}, " +
            "'opt_out_config': {'enabled': true, 'survey_config': {'enabled': true, 'max_times_to_show': 1, 'content_key': 'survey'}}}").toString()

    /** The opt-out survey's content and texts, as the marketing materials hold them. */
    private val materials = JSONObject().put("materials", JSONObject()
        .put("survey", JSONObject().put("text", JSONObject().put("title", "s.title").put("body", "s.body")
            .put("items", org.json.JSONArray().put("s.1").put("s.2")).put("placeholder", "s.other").put("submit_dialog_title", "s.sent")
            .put("submit_button_title", "s.submit").put("submit_confirmation", "s.thanks").put("submit_done_button_title", "s.done")
            .put("analytics_identifier", JSONObject().put("screen", "survey").put("submit_button", "submit").put("done_button", "done")).toString()))
        .put("s.title", JSONObject().put("text", "Why did you turn it off?")).put("s.body", JSONObject().put("text", "Pick any"))
        .put("s.1", JSONObject().put("text", "Too many alerts")).put("s.2", JSONObject().put("text", "Other"))
        .put("s.submit", JSONObject().put("text", "Send"))).toString()

    /** One signed-in session for every step: the SDK's singletons (the signed-in user) outlive a test. */
    @Test
    fun crashAssistanceScreens() {
        AppTestEnv.serverStart(companyConfig, materials)
        val main = AppTestEnv.signedIn("assist-1")

        // B10: the SDK's crash module, started with the SDK (Sdk.init), took the driver's crash settings and scheduled
        // their daily refresh for the session, at a random time within a day and once online
        await { AppTestEnv.logged("GET /api/crash-assist/v1/driver-settings -> 200") > 0 &&
            WorkManager.getInstance(main).getWorkInfosForUniqueWork("CrashSettingsDailyRefresh").get().size == 1 }
        assertTrue(AppTestEnv.logged("GET /api/crash-assist/v1/driver-settings -> 200") > 0)
        val refresh = WorkManager.getInstance(main).getWorkInfosForUniqueWork("CrashSettingsDailyRefresh").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, refresh.state)
        assertEquals(Duration.ofDays(1).toMillis(), refresh.periodicityInfo!!.repeatIntervalMillis)
        assertTrue(refresh.initialDelayMillis < Duration.ofDays(1).toMillis())
        assertEquals(NetworkType.CONNECTED, refresh.constraints.requiredNetworkType)

        // each return to the app with crash assist on stores the crash-assist contact's photo: without a photo of its
        // own, the bundled logo
        val photo = java.io.File(main.filesDir, "ca_contact_profile_photo.png")
        await { photo.exists() }
        assertTrue(photo.readBytes().let { android.graphics.BitmapFactory.decodeByteArray(it, 0, it.size) } != null)

        // U51: the crash-assistance hub lists what the company offers; its tow item asks for a tow by phone
        main.open("CrashAssistanceComposeFragment")
        val tow = main.getString(R.string.ca_more_item_tow_title)
        settle { tow in shown(main) }
        assertTrue(shown(main).toString(), shown(main).containsAll(listOf("Crash Assist requirements", "Crash scene tips", tow)))
        tap(main, tow)
        settle { main.getString(R.string.request_tow_phone) in shown(main) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the screen takes the company's number
        tap(main, main.getString(R.string.request_tow_phone))
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to "tel:18005550100", dial.action to dial.dataString)

        // U52: the legacy crash-assist screen lists its tiles (the impact tile only with an unanswered impact, the scene
        // tips only with their material, which this company has not: CrashFamilyScreensTest); the requirements tile and
        // the card open their screens
        val legacy = main.open("CrashAssistFragment")
        val rows = legacy.findViewById<ListView>(R.id.list)
        assertEquals(listOf("Crash Assist requirements"), (0 until rows.adapter.count).map { (rows.adapter.getItem(it) as CrashAssistItem).text })
        rows.adapter.getView(0, null, rows).findViewById<View>(R.id.more_layout).performClick()
        await { main.supportFragmentManager.findFragmentByTag("CrashRequirementsFragment")?.isResumed == true }
        assertTrue(main.supportFragmentManager.findFragmentByTag("CrashRequirementsFragment")!!.isResumed)
        main.onBackPressedDispatcher.onBackPressed()
        await { main.supportFragmentManager.findFragmentByTag("CrashAssistFragment")?.isResumed == true }
        legacy.findViewById<View>(R.id.txt_learn_more_crash_assist_fragment).performClick()
        await { main.supportFragmentManager.findFragmentByTag("CrashAssistInfoFragment")?.isResumed == true }
        assertTrue(main.supportFragmentManager.findFragmentByTag("CrashAssistInfoFragment")!!.isResumed)

        // U55: the user turns crash assist off in the settings; the survey asks why, and the answer reaches the server
        val settings = main.open("SettingsFragment")
        val toggle = settings.findViewById<CompoundButton>(R.id.settingsCrashAssist)
        await { toggle.isChecked }
        toggle.performClick()
        tap(main, "Too many alerts", on = "Why did you turn it off?")
        tap(main, "Send")
        await { synchronized(StubServer::class.java) { StubServer.profileFields.isNotEmpty() } }
        synchronized(StubServer::class.java) {
            val answer = StubServer.profileFields.single()
            assertEquals("disabled_ca_user_feedback", answer["field_name"])
            assertTrue(answer.toString(), answer["field_value"].toString().contains("Too many alerts"))
        }
    }
}
