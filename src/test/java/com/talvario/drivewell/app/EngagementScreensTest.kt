package com.talvario.drivewell.app

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import com.talvario.drivewell.app.configuration.ConfigType
import com.talvario.drivewell.app.configuration.JSONClientConfiguration
import com.talvario.drivewell.indicator.TipsTutorialFragment
import com.talvario.drivewell.managers.AppExperienceManager
import com.talvario.drivewell.types.UserSummary
import com.talvario.drivewell.util.SafetyReminderController
import com.talvario.drivewell.widgets.AppExperienceDialog
import com.talvario.drivewell.widgets.BadgeDialog
import com.talvario.drivewell.widgets.DwWebView
import com.talvario.drivewell.widgets.HeaderGridView
import com.talvario.mobilesdk.core.CoreAuthTest
import com.talvario.sdk.SdkTestEnv
import com.talvario.sdk.types.Profile
import com.talvario.sdk.types.TripMetrics
import com.talvario.sdk.util.Sp
import com.talvario.stubserver.StubServer
import java.security.Security
import java.util.Date
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.TestMainApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The engagement screens (badges, streaks, driving tips) of a signed-in partner user, opened as the
 * app opens them; what they show comes from the user's account on the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, instrumentedPackages = [SdkTestEnv.NATIVE_FILTER_ENGINE])
class EngagementScreensTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @Before fun start() {
        StubServer.start(8089) // the app's cmt_endpoint
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(CoreAuthTest.MemoryKeyStoreProvider())
        // a user past onboarding (PartnerSignOnTest): without them the signed-in start shows the permission lockout
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS)
    }

    @After fun stopServer() = StubServer.stop()

    /** Runs the main looper one task at a time (work of other threads answers there) until [done], at most 20 s. */
    private fun await(done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) if (looper.isIdle) Thread.sleep(20) else looper.runOneTask()
    }

    private fun settle() = await { shadowOf(Looper.getMainLooper()).isIdle }

    /**
     * A returning install with the company config and marketing materials. With [account], a returning partner user:
     * the stored OAuth code logs in again (the app's session reload) and [account] fills the user's account on the server.
     */
    private fun open(config: String = "{}", materials: String = "{}", account: ((StubServer.Account) -> Unit)? = null): DwApp {
        val app = RuntimeEnvironment.getApplication()
        AppTestEnv.returningInstall(app)
        app.getSharedPreferences(DwApplication.APP_PREFS_KEY, Context.MODE_PRIVATE).edit().putString("ClientConfig",
            JSONClientConfiguration.fromConfig(JSONClientConfiguration(config, ConfigType.REMOTE_COMPANY_CONFIG, 1L)).toJSONString()).commit()
        app.getSharedPreferences("marketing_manager_prefs", Context.MODE_PRIVATE).edit()
            .putString("com.talvario.drivewell.MARKETING_MATERIALS_JSON", materials).commit()
        // A new process holds no materials in memory yet: the manager reads the stored ones on first use (FeatureScreensTest).
        MarketingMaterialsManager::class.java.getDeclaredField("sManager").apply { isAccessible = true }.set(null, null)
        if (account != null) Sp.get(app).edit().putString("OAUTH_CODE", "engage-1").commit()
        val main = AppTestEnv.openMainActivity() as org.dormevel.safetrip.DwApp
        if (account == null) return main
        main.reloadSession()
        await { main.getSharedPreferences().getLong("AUTH_CALL_SUCCESS_DATETIME_IN_MILLIS", 0L) > 0L } // the reload's answer stored
        synchronized(StubServer::class.java) { account(StubServer.accounts.single { it.oauthCode == "engage-1" }) }
        return main
    }

    private fun DwApp.open(tag: String): View {
        showFragment(tag)
        settle()
        return supportFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())

    @Test
    fun achievementsShowTheAccountsBadgesEarnedFirstAndATapOpensTheBadge() {
        val main = open(materials = """{"materials":{"BADGE_TITLE_SAFE10":{"text":"Ten safe trips"},
            "BADGE_SUMMARY_SAFE10":{"text":"Drive ten trips"},"BADGE_ACHIEVED_ICON_SAFE10":{"url":"https://marketing.invalid/b.png"}}}""") {
            it.badges.add(mapOf("handle" to "NIGHT", "progress" to 40, "text" to "Night owl"))
            it.badges.add(mapOf("handle" to "SAFE10", "progress" to 100, "text" to "Well done"))
            it.badges.add(mapOf("progress" to 100)) // no handle: not a badge the screen shows
        }
        val grid = main.open("AchievementsFragment").findViewById<HeaderGridView>(R.id.profile_badges_content)
        await { grid.adapter != null }
        assertEquals(2, grid.adapter.count)
        val first = grid.adapter.getView(0, null, grid)
        assertEquals("Ten safe trips", first.findViewById<TextView>(R.id.badge_title).text.toString())

        first.performClick()
        settle()
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<BadgeDialog>().single().dialog!!
        assertEquals("Ten safe trips", dialog.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Well done", dialog.findViewById<TextView>(R.id.message_dialog).text.toString())
    }

    @Test
    fun streaksListTheConfiguredStreaksOfTheAccount() {
        val main = open("""{"streaks_categories":"{\"sub_key_streaks\":[\"braking\"]}"}""") {
            it.streaks.add(mapOf("handle" to "OVERALL", "best" to mapOf("trip_count" to 9), "current" to mapOf("trip_count" to 9)))
            it.streaks.add(mapOf("handle" to "BRAKING", "best" to mapOf("trip_count" to 7), "current" to mapOf("trip_count" to 3)))
        }
        val list = main.open("StreaksFragment").findViewById<RecyclerView>(R.id.streaks_list)
        await { list.adapter != null }
        assertEquals(1, list.adapter!!.itemCount) // only the configured braking streak
        val spec = View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        list.measure(spec, spec); list.layout(0, 0, 1920, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(main.getString(R.string.dash_streak_no_braking), row.findViewById<TextView>(R.id.streak_name).text.toString())
    }

    @Test
    fun drivingTipsPageThroughTheTipsOfTheAccount() {
        val main = open(account = {
            it.tips.add(mapOf("id" to "1", "type" to "BRAKING", "text" to "Leave room to brake"))
            it.tips.add(mapOf("id" to "2", "type" to "SPEEDING", "text" to "Keep to the limit"))
        })
        main.open("TipsViewPagerFragment")
        val pager = main.findViewById<androidx.viewpager.widget.ViewPager>(R.id.pager)
        await { pager.adapter!!.count == 2 }
        assertEquals(2, pager.adapter!!.count)
        val page = main.supportFragmentManager.fragments.filterIsInstance<TipsTutorialFragment>().first { it.isResumed }
        assertEquals(true, "Leave room to brake" in texts(page.requireView()))
    }

    @Test
    fun theSafetyReminderShowsTheMarketingTextAndContinueRecordsItAsShown() {
        val main = open(materials = """{"materials":{"SAFETY_REMINDERS":{"text":"<p>Buckle up</p>"},
            "SAFETY_REMINDER_BUTTON_TEXT":{"text":"I will"}}}""")
        val reminders = SafetyReminderController.getInstance()
        assertTrue(reminders.shouldShowSafetyReminder(main))
        val view = main.open("SafetyReminderFragment") // as the dashboard opens it when due
        assertEquals("<p>Buckle up</p>", shadowOf(view.findViewById<DwWebView>(R.id.safetyReminderWebView)).lastLoadDataWithBaseURL.data)
        val button = view.findViewById<Button>(R.id.safetyReminderContinueButton)
        assertEquals("I will", button.text.toString())

        button.performClick()
        settle()
        assertFalse(reminders.shouldShowSafetyReminder(main)) // not again before the configured days
        assertTrue(main.supportFragmentManager.findFragmentByTag("TabFragment")!!.isResumed)
    }

    @Test
    fun aHappyFaceOnTheAppExperiencePopupOfADueUserLeadsToTheStore() {
        val main = open()
        val store = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + main.packageName))
        shadowOf(main.packageManager).addResolveInfoForIntent(store, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "store"; name = "Store" } })
        val manager = AppExperienceManager(main)
        repeat(3) { manager.updateAppUsageStatistics() } // three opens, as DwApp.onStop counts them
        val summary = UserSummary().apply { score = 85f; tripMetrics = TripMetrics().apply { userScoreTrips = 3 } }
        val profile = Profile().apply { registrationDate = Date(System.currentTimeMillis() - 30 * 86_400_000L) }
        val fm = main.supportFragmentManager

        manager.showAppExperiencePopupBasedOnConstraints(summary.apply { score = 79f }, profile) // below the score threshold
        settle()
        assertEquals(null, fm.findFragmentByTag("AppExperienceDialog"))

        manager.showAppExperiencePopupBasedOnConstraints(summary.apply { score = 85f }, profile)
        settle()
        (fm.findFragmentByTag("AppExperienceDialog") as AppExperienceDialog).dialog!!.findViewById<View>(R.id.ratingOptionThree).performClick()
        settle()
        (fm.findFragmentByTag("RatingInviteDialog") as DialogFragment).dialog!!.findViewById<View>(R.id.rate_now).performClick()
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.any { it.data == store.data })
        assertEquals(1, main.getSharedPreferences().getInt(AppExperienceManager.RATING_DIALOG_SHOWN_COUNT_IN_DASHBOARD, 0))
    }
}
