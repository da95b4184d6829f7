package com.talvario.drivewell.app

import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.talvario.drivewell.R
import com.talvario.drivewell.managers.AppExperienceManager
import com.talvario.drivewell.types.FeedbackSource
import com.talvario.drivewell.util.SafetyReminderController
import com.talvario.drivewell.widgets.DwWebView
import com.talvario.stubserver.StubServer
import java.time.Instant
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.texts
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.AppTestEnv.open
import org.dormevel.safetrip.AppTestEnv.logged
import org.dormevel.safetrip.TestMainApplication
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.fakes.RoboWebSettings
import org.robolectric.shadows.ShadowWebView

/**
 * The safety reminder, the rating popup, score trends, badges and contest information of a
 * signed-in partner user, opened as the app opens them; what they show comes from the user's account on the
 * backend stand-in and the company's configuration and marketing texts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class,
    shadows = [EngagementMoreScreensTest.ShadowSafeBrowsingWebView::class, ShadowPlayServicesCheck::class])
class EngagementMoreScreensTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()

        private fun material(text: String) = JSONObject().put("text", text)

        private val MATERIALS = JSONObject().put("materials", JSONObject()
            .put("BADGE_TITLE_SAFE_WEEK", material("Safe week"))
            .put("BADGE_SUMMARY_SAFE_WEEK", material("Seven days without a hard brake"))
            .put("BADGE_ACHIEVED_ICON_SAFE_WEEK", JSONObject().put("url", "https://marketing.invalid/safe_week.png"))
            .put("DRIVE_WELL_AND_WIN", material("<p>Drive well and win a prize</p>"))
            .put("SAFETY_REMINDERS", material("<p>Never text and drive</p>"))
            .put("SAFETY_REMINDER_BUTTON_TEXT", material("I will drive safely"))).toString()
    }

    /**
     * Robolectric's web view settings (RoboWebSettings) drop the Safe Browsing flag: getSafeBrowsingEnabled is always
     * false. A device's settings keep it, and the app's web views (DwWebView) load the reminder and contest texts only
     * when it is on.
     */
    @Implements(WebView::class)
    class ShadowSafeBrowsingWebView : ShadowWebView() {
        private val settings = object : RoboWebSettings() {
            private var safeBrowsing = false
            override fun setSafeBrowsingEnabled(enabled: Boolean) { safeBrowsing = enabled }
            override fun getSafeBrowsingEnabled() = safeBrowsing
        }

        @Implementation
        override fun getSettings(): WebSettings = settings
    }

    @After fun stopServer() = StubServer.stop()

    private fun account() = AppTestEnv.account("engage-2")


    private fun dialog(main: DwApp, tag: String) = (main.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dialog

    /**
     * One signed-in session for every step: the SDK's singletons (the signed-in user) outlive a test. The user signed on
     * at an earlier start (a month ago, as the account says); the account holds the user's scores, badges and
     * summary; then the user opens the app again.
     */
    @Test
    fun safetyReminderRatingTrendsBadgesAndContest() {
        val ratings = JSONObject().put(RuntimeEnvironment.getApplication().getString(R.string.mobile_sub_config_app_ratings_feedback_enabled), true)
            .put("min_days_registered", 0).put("min_opens_two_weeks", 0).put("min_days_show_after_upgrade", 0)
        // the company's configuration, as the app stored it and as the server gives it to the signed-in user
        val config = mapOf("safety_reminder" to """{"enabled":true}""", "app_ratings_feedback" to ratings.toString(),
            RuntimeEnvironment.getApplication().getString(R.string.mobile_config_key_validate_email_to_send_support) to true)
        AppTestEnv.serverStart(JSONObject(config).toString(), MATERIALS)
        AppTestEnv.signedIn("engage-2").finish() // that start ends
        val account = account()
        synchronized(StubServer::class.java) {
            account.profile["registration_datetime"] = Instant.now().minus(30, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString()
            account.summary["score"] = 91
            account.summary["trip_metrics"] = mapOf("total_trips" to 6, "user_score_trips" to 5, "user_score_km" to 80.5)
            // daily overall, braking and acceleration scores, of the two weeks and cumulative (the other channels have none)
            for (day in 3 downTo 0) account.scores.add(mapOf("date" to LocalDate.now().minusDays(day.toLong()).toString(),
                "trips" to 2, "overall" to 80.0 + day, "brake" to 70.0 + day, "accel" to 60.0 + day, "turn" to null, "speeding" to null, "distraction" to null,
                "cumulative_trips" to 10 - 2 * day, "cumulative_overall" to 85.0, "cumulative_brake" to 75.0, "cumulative_accel" to 65.0,
                "cumulative_turn" to null, "cumulative_speeding" to null, "cumulative_distraction" to null))
            account.badges.add(mapOf("handle" to "SAFE_WEEK", "progress" to 100, "text" to "Earned for a safe week."))
            account.badges.add(mapOf("handle" to "", "progress" to 0)) // no badge: not shown
        }
        var session = AppTestEnv.session()
        val main = AppTestEnv.openMainActivity()
        await { AppTestEnv.session() != session } // the dashboard's start reloaded the session and showed itself again

        // U15: the dashboard shows the safety reminder when it is due: the reminder text and its button; continuing
        // goes to the tabs and records the reminder as shown
        await { main.supportFragmentManager.findFragmentByTag("SafetyReminderFragment")?.isResumed == true }
        val reminder = main.supportFragmentManager.findFragmentByTag("SafetyReminderFragment")!!.requireView()
        assertEquals("<p>Never text and drive</p>",
            shadowOf(reminder.findViewById<DwWebView>(R.id.safetyReminderWebView)).lastLoadDataWithBaseURL.data)
        val proceed = reminder.findViewById<Button>(R.id.safetyReminderContinueButton)
        assertEquals("I will drive safely", proceed.text.toString())
        assertTrue(SafetyReminderController.getInstance().shouldShowSafetyReminder(main))
        session = AppTestEnv.session()
        proceed.performClick()
        await { main.supportFragmentManager.findFragmentByTag("TabFragment")?.isResumed == true }
        await { AppTestEnv.session() != session } // back on the tabs, the dashboard reloaded the session and showed itself again
        assertTrue(main.supportFragmentManager.findFragmentByTag("TabFragment")!!.isResumed)
        assertFalse(SafetyReminderController.getInstance().shouldShowSafetyReminder(main))

        // U16: with a good two-week score the dashboard asks how the app is; the sad face offers quick feedback, and
        // agreeing opens the feedback form, whose message reaches support marked as feedback of the popup
        await { dialog(main, "AppExperienceDialog")?.isShowing == true }
        // this build puts the sad face on the left (happy_face_left is false)
        dialog(main, "AppExperienceDialog")!!.findViewById<ImageButton>(R.id.ratingOptionOne).performClick()
        await { dialog(main, "FeedbackDialog")?.isShowing == true }
        dialog(main, "FeedbackDialog")!!.findViewById<Button>(R.id.positive).performClick()
        await { main.supportFragmentManager.findFragmentByTag("ContactUsByEmailFragment")?.isResumed == true }
        assertEquals(1, AppPrefs.get().getInt(AppExperienceManager.RATING_DIALOG_SHOWN_COUNT_IN_DASHBOARD, 0))
        main.supportFragmentManager.findFragmentByTag("ContactUsByEmailFragment")!!.requireView()
            .findViewById<EditText>(R.id.contactUsEmailEditText).setText("The trip list is slow.")
        shadowOf(main).clickMenuItem(R.id.menu_send_message)
        // the signed-on user has the e-mail address the partner shares: the form sends at once
        await { synchronized(StubServer::class.java) { account.supportEmails.isNotEmpty() } }
        assertEquals("The trip list is slow. \n\nsource=" + FeedbackSource.FEEDBACK_POPUP,
            synchronized(StubServer::class.java) { account.supportEmails.single()["message"] })

        // U23: the trends screen charts the daily scores of the last two weeks
        val trends = main.open("TrendsFragment").findViewById<ListView>(R.id.trends_list)
        await { trends.adapter != null }
        assertTrue(logged("GET /api/v1/appusers/${account.shortUserId}/score/history/ -> 200") >= 1)
        val rows = (0 until trends.adapter.count).map { texts(trends.adapter.getView(it, null, trends)) }
        assertEquals(rows.toString(), 3, rows.size) // overall, acceleration and braking
        // the company names no chart order: the app's own order (arrays.xml) puts overall first, then acceleration, then braking
        assertTrue(rows.toString(), rows[0].contains(main.getString(R.string.trends_overall_title) + " "))
        assertTrue(rows.toString(), rows[1].contains(main.getString(R.string.trends_acceleration_title) + " "))
        assertTrue(rows.toString(), rows[2].contains(main.getString(R.string.trends_braking_title) + " "))

        // U28: the achievements screen lists the user's badges with their marketing titles; a tap shows the details
        val grid = main.open("AchievementsFragment").findViewById<AdapterView<*>>(R.id.profile_badges_content)
        await { grid.adapter != null }
        assertEquals(1, grid.adapter.count)
        val badge = grid.adapter.getView(0, null, grid as ViewGroup)
        assertEquals("Safe week", badge.findViewById<TextView>(R.id.badge_title).text.toString())
        badge.performClick()
        await { dialog(main, "BadgeAdapter")?.isShowing == true }
        val details = dialog(main, "BadgeAdapter")!!
        assertEquals("Safe week", details.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Earned for a safe week.", details.findViewById<TextView>(R.id.message_dialog).text.toString())
        assertEquals("Seven days without a hard brake", details.findViewById<TextView>(R.id.summaryDialog).text.toString())
        details.findViewById<Button>(R.id.close_button).performClick()
        await { main.supportFragmentManager.findFragmentByTag("BadgeAdapter") == null }

        // U30: the contest screen shows the contest text of the marketing materials
        val contest = main.open("ContestInfoFragment").findViewById<DwWebView>(R.id.contestInfoWebView)
        assertEquals("<html><p>Drive well and win a prize</p></html>", shadowOf(contest).lastLoadDataWithBaseURL.data)

        // U28 again: back on the achievements screen, it fetches the badges again and shows one earned meanwhile
        synchronized(StubServer::class.java) { account.badges.add(mapOf("handle" to "EARLY_BIRD", "progress" to 100, "text" to "Earned early.")) }
        val again = main.open("AchievementsFragment").findViewById<AdapterView<*>>(R.id.profile_badges_content)
        await { again.adapter?.count == 2 }
        assertEquals(2, again.adapter.count)
    }
}
