package com.talvario.drivewell.app

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.talvario.drivewell.R
import com.talvario.drivewell.features.alertCards.domain.AlertsCardRepo
import com.talvario.drivewell.managers.SummaryManager
import com.talvario.stubserver.StubServer
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.TestMainApplication
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.time.Duration

/** A signed-in partner user's low-score alert and trip summaries; the score and the trip metrics are on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class SocialChallengesScreensTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @After fun stopServer() = StubServer.stop()

    private fun account() = AppTestEnv.account("challenge-1")

    /** One signed-in session for every step: the SDK's singletons (the signed-in user) outlive a test. */
    @Test
    fun lowScoreAlertAndTripSummaries() {
        AppTestEnv.serverStart("""{"user_behavior_alerts":"{\"user_score\":{\"enabled\":true,\"threshold\":60}}"}""")
        AppTestEnv.signedIn("challenge-1")

        // U14: with a score under the company's alert threshold, the next opening of the app shows the low-score alert,
        // which leads to the improve-score card and from there to the driving tips
        // (U18 below: the user's trip metrics of today are on the backend before that opening too)
        synchronized(StubServer::class.java) {
            account().summary["score"] = 45f
            account().tripMetrics["daily_summaries"] = mapOf(LocalDate.now().toString() to mapOf("trip_count" to 3, "total_distance_km" to 21.5, "speeding_events_count" to 2))
        }
        val session = AppTestEnv.session()
        val again = AppTestEnv.openMainActivity()
        await { AppTestEnv.session() != session } // the dashboard's start reloaded the session and showed itself again
        await { again.findViewById<TextView>(R.id.lowScoreStateBanner)?.visibility == View.VISIBLE }
        val banner = again.findViewById<TextView>(R.id.lowScoreStateBanner)
        assertEquals(View.VISIBLE, banner.visibility)
        // the config names only the score alert; the phone-distraction alert it leaves out keeps the app's own flag and threshold
        val phoneDistraction = AlertsCardRepo.mUserBehaviorAlertsConfig.value!!.phoneDistraction
        assertEquals(again.resources.getBoolean(R.bool.enablePhoneDistractionAlert), phoneDistraction?.enabled)
        assertEquals(again.resources.getInteger(R.integer.phoneDistractionThreshold), phoneDistraction?.threshold)
        banner.performClick()
        await { again.supportFragmentManager.findFragmentByTag("ImproveScoreFragment")?.isResumed == true }
        val improve = again.supportFragmentManager.findFragmentByTag("ImproveScoreFragment")!!.requireView()
        assertEquals(again.getString(R.string.improve_score_fragment_title), improve.findViewById<TextView>(R.id.title).text.toString())
        improve.findViewById<View>(R.id.button2).performClick()
        await { again.supportFragmentManager.findFragmentByTag("TipsViewPagerFragment")?.isResumed == true }
        assertTrue(again.supportFragmentManager.findFragmentByTag("TipsViewPagerFragment") is TipsViewPagerFragment)

        // U18: the trip tab is the summaries variant; the opening fetched the signed-in user's own metrics, and today's
        // daily summary is what the tab's summary card reads
        // the summaries were asked for when the activity resumed before the profile had loaded (user id 0), which holds
        // further requests back for a second; past that, the user leaves the app and comes back to it
        Thread.sleep(1100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(again)
        // the return resumes the activity as the system does (performResume: its fragments resume too, which onResume alone leaves started)
        ReflectionHelpers.callInstanceMethod<Any>(android.app.Activity::class.java, again, "performResume",
            ClassParameter.from(Boolean::class.javaPrimitiveType, false), ClassParameter.from(String::class.java, "return"))
        // back on the tabs, the dashboard's start reloads the session and shows the dashboard again; then the trips tab
        val returned = AppTestEnv.session()
        again.showFragment("DashboardFragment")
        await { AppTestEnv.session() != returned }
        again.showFragment("TripListFragment")
        // the tab's page is the one the pager shows (BEHAVIOR_SET_USER_VISIBLE_HINT marks it); the adapter's own list is
        // not what the pager shows once the tabs' view was rebuilt (the pager restores its pages from the saved state)
        val tabs = again.supportFragmentManager.findFragmentByTag("TabFragment") as TabFragment
        await { tabs.isResumed && tabs.childFragmentManager.fragments.any { it.isResumed && it.userVisibleHint && it is SummaryTripListFragment } }
        assertTrue(tabs.childFragmentManager.fragments.filter { it.userVisibleHint }.single() is SummaryTripListFragment)
        val summaries = (again.application as DwApplication).summaryManager
        val today = SummaryManager.getFormattedDateForMap(DateTime.now())
        // a reload on the network thread clears the map before it refills it, so the day's entry is read once
        var day: com.talvario.drivewell.api.pojo.TripMetric? = null
        await { summaries.mDailySummaryMap[today].also { day = it } != null }
        assertEquals(3, day!!.tripCount)
        // the day's tiles count what the day's metrics hold (2 speeding events, the day's only events)
        val tiles = tabs.childFragmentManager.fragments.single { it.userVisibleHint }.requireView().findViewById<RecyclerView>(R.id.metrics_recycler)
        fun tile(label: Int): String? {
            tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            tiles.layout(0, 0, 1080, tiles.measuredHeight)
            return (0 until tiles.childCount).map { tiles.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.label).text.toString() == again.getString(label) }?.findViewById<TextView>(R.id.value)?.text?.toString()
        }
        await { tile(R.string.metric_label_speeding) == "2" }
        assertEquals("2", tile(R.string.metric_label_speeding))
        assertEquals("2", tile(R.string.metric_label_events))
        assertEquals("0", tile(R.string.metric_label_phone_distraction))
        synchronized(StubServer::class.java) {
            val shortId = account().shortUserId
            assertTrue(StubServer.log.toString(), StubServer.log.any { it.startsWith("GET /api/v1/usertripmetrics/$shortId -> 200") })
        }
        // the week-to-date summary up to a Sunday (Joda's day 7, as the weekly metrics pass on a Sunday) ends
        val sunday = DateTime.now().plusWeeks(1).withDayOfWeek(DateTimeConstants.SUNDAY)
        val weekToDate = Thread { summaries.calculateWeekToDateSummary(sunday.minusDays(3), sunday) }
            .apply { isDaemon = true; start(); join(5000) }
        assertFalse(weekToDate.isAlive)
    }
}
