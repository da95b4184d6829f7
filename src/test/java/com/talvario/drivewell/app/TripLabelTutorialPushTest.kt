package com.talvario.drivewell.app

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.firebase.messaging.RemoteMessage
import com.talvario.drivewell.R
import com.talvario.drivewell.adapters.TransportationModeAdapter
import com.talvario.sdk.types.DateTimePosition
import com.talvario.sdk.types.ProcessedTripSummary
import com.talvario.sdk.types.TripState
import com.talvario.sdk.types.UserTransportationMode
import com.talvario.stubserver.StubServer
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.texts
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.TestMainApplication
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.json.JSONArray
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.Date

/**
 * A signed-in partner user labels a trip of the trip list as passenger, walks a tutorial listed in More and opens a
 * push that names a screen; what reached the backend stand-in is read from its account and its log.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class TripLabelTutorialPushTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @After fun stopServer() = StubServer.stop()

    private fun account() = AppTestEnv.account("labels-1")

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private inline fun <reified T : Fragment> DwApp.resumed(): T? = all(supportFragmentManager).filterIsInstance<T>().firstOrNull { it.isResumed }

    /** A tab's screen (a child of the tab shell), shown as the app shows the tag. */
    private inline fun <reified T : Fragment> DwApp.tab(tag: String): View {
        showFragment(tag)
        await { resumed<T>() != null }
        return resumed<T>()!!.requireView()
    }

    private fun <T : View> views(view: View, type: Class<T>): List<T> =
        (if (type.isInstance(view)) listOf(type.cast(view)!!) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it), type) } else emptyList())

    /** The activity [main] started last of class [name] (earlier starts are passed over), once there is one. */
    private fun started(main: DwApp, name: String): Intent? {
        var found: Intent? = null
        await {
            generateSequence { shadowOf(main).nextStartedActivity }.forEach { if (it.component?.className == name) found = it }
            found != null
        }
        return found
    }

    /**
     * A company without eco score (its dashboard steps are not part of these jobs), with a tutorial listed in More:
     * two screens, the first with a button to the second.
     */
    private val companyConfig = JSONObject()
        .put("eco_score_config", JSONObject().put("enabled", false).toString())
        .put("app_tutorials", JSONArray().put("tour").put("quick").toString())
        .put("tour", JSONObject().put("enabled", true).put("start_screen_id", "s1").put("content_key", "TOUR")
            .put("more_menu", JSONObject().put("enabled", true).put("title", "TOUR_TITLE").put("icon_url", "https://marketing.invalid/tour.png")).toString())
        // a second tutorial of one screen, whose content lists no images to prefetch
        .put("quick", JSONObject().put("enabled", true).put("start_screen_id", "q1").put("content_key", "QUICK")
            .put("more_menu", JSONObject().put("enabled", true).put("title", "QUICK_TITLE").put("icon_url", "https://marketing.invalid/quick.png")).toString())
        .toString()

    private fun material(text: String) = JSONObject().put("text", text)

    /** The marketing materials: the tutorial's texts and its screens. */
    private val tutorialMaterials = JSONObject().put("materials", JSONObject()
        .put("TOUR_TITLE", material("Take the tour"))
        .put("TOUR_S1", material("Welcome aboard"))
        .put("TOUR_NEXT", material("Next"))
        .put("TOUR_S2", material("Drive safely"))
        .put("TOUR", material(JSONObject().put("all_images", JSONArray()).put("screens", JSONObject()
            .put("s1", JSONObject()
                .put("top_section", JSONArray().put(JSONObject().put("type", "title").put("value", "TOUR_S1")))
                .put("bottom_section", JSONArray().put(JSONObject().put("type", "primary_button").put("value", "TOUR_NEXT")
                    .put("action", JSONObject().put("type", "next_step").put("value", "s2")))))
            .put("s2", JSONObject()
                .put("top_section", JSONArray().put(JSONObject().put("type", "title").put("value", "TOUR_S2"))))).toString()))
        .put("QUICK_TITLE", material("Quick tour"))
        .put("QUICK_S1", material("Buckle up"))
        .put("QUICK", material(JSONObject().put("screens", JSONObject().put("q1", JSONObject()
            .put("top_section", JSONArray().put(JSONObject().put("type", "title").put("value", "QUICK_S1"))))).toString())))
        .toString()

    /** One signed-in session for every step: the SDK's singletons (the signed-in user) outlive a test. */
    @Test
    fun labelATripAsPassengerWalkATutorialAndOpenAPush() {
        AppTestEnv.serverStart(companyConfig, tutorialMaterials)
        val main = AppTestEnv.signedIn("labels-1")

        // U20: a finished driver trip, stored as get_drive_list stores it (TripScreensTest) before the trip list shows;
        // its label opens the transportation modes, and choosing passenger relabels the trip and pushes the label
        // (set_drive_labels). Business/private is labelled on the trip's details (TripDetailTest).
        val now = System.currentTimeMillis()
        main.model.tripManager.recordDriveList(listOf(ProcessedTripSummary().apply {
            driveId = "drive-1"
            tripState = TripState.COMPLETE
            classificationLabel = UserTransportationMode.DRIVER
            start = DateTimePosition(Date(maxOf(org.joda.time.DateTime.now().withTimeAtStartOfDay().millis, now - 600_000)), 40.1f, -75.1f)
            end = DateTimePosition(Date(now), 40.2f, -75.2f)
            distanceMapmatchedKm = 12.5f
        }), 1L, "TripLabelTutorialPushTest")
        // the trip list tab, a neighbour of the dashboard, was resumed with it and loaded its list before the trip came;
        // the user comes to it from More, and its resume loads the list again
        main.tab<MoreFragment>("MoreFragment")
        val tripList = main.tab<TripListFragment>("TripListFragment").findViewById<ListView>(R.id.tripList)
        await { main.getTripAdapter().count == 1 }
        val adapter = main.getTripAdapter()
        assertEquals(1, adapter.count)
        adapter.getView(0, null, tripList).findViewById<View>(R.id.driveLabelImageView).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val grid = views(dialog.window!!.decorView, GridView::class.java).single { g ->
            g.adapter is TransportationModeAdapter &&
                (0 until g.adapter.count).any { (g.adapter as TransportationModeAdapter).getMode(it) == UserTransportationMode.PASSENGER }
        }
        val modes = grid.adapter as TransportationModeAdapter
        val passenger = (0 until modes.count).single { modes.getMode(it) == UserTransportationMode.PASSENGER }
        grid.performItemClick(modes.getView(passenger, null, grid), passenger, modes.getItemId(passenger))
        await { synchronized(StubServer::class.java) { account().driveLabels["drive-1"] != null } }
        synchronized(StubServer::class.java) {
            assertEquals("PASSENGER", account().driveLabels["drive-1"]?.get("user_transportation_mode"))
        }
        assertFalse(dialog.isShowing)
        assertEquals(UserTransportationMode.PASSENGER, main.model.tripManager.getUserTransportationMode("drive-1"))

        // U12: the More tab lists the company's tutorial; its row opens the tutorial and the button goes to the next page
        val more = main.tab<MoreFragment>("MoreFragment").findViewById<ListView>(R.id.more_list)
        val row = (0 until more.adapter.count).map { more.adapter.getView(it, null, more) }.single { texts(it).contains("Take the tour") }
        row.performClick()
        val tutorialIntent = started(main, TutorialActivity::class.java.name)!!
        val tutorial = Robolectric.buildActivity(TutorialActivity::class.java, tutorialIntent).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // each page is shown under its screen id
        val first = tutorial.supportFragmentManager.findFragmentByTag("s1")!!.requireView()
        assertTrue(texts(first).toString(), texts(first).contains("Welcome aboard"))
        views(first, Button::class.java).single { it.text.toString() == "Next" }.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val second = tutorial.supportFragmentManager.findFragmentByTag("s2")!!
        assertTrue(second.isResumed && texts(second.requireView()).contains("Drive safely"))
        // the tutorial whose content lists no images opens from More the same way
        val moreAgain = main.tab<MoreFragment>("MoreFragment").findViewById<ListView>(R.id.more_list)
        (0 until moreAgain.adapter.count).map { moreAgain.adapter.getView(it, null, moreAgain) }.single { texts(it).contains("Quick tour") }.performClick()
        val quick = Robolectric.buildActivity(TutorialActivity::class.java, started(main, TutorialActivity::class.java.name)!!).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(texts(quick.supportFragmentManager.findFragmentByTag("q1")!!.requireView()).contains("Buckle up"))

        // U02: a push naming the settings screen posts a notification (reported received); opening it starts the main
        // activity on that screen and reports it opened (track_messaging_analytics_events)
        val push = Robolectric.buildService(org.dormevel.safetrip.DwPushMessageIntentService::class.java).create().get()
        push.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com")
            .addData("target_view", "settings").addData("custom_text", "Check your settings").addData("message_analytics_id", "m-1").build())
        val notifications = shadowOf(main.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        val note = notifications.single { shadowOf(it).contentText?.toString() == "Check your settings" }
        val opened = shadowOf(note.contentIntent).savedIntent
        @Suppress("UNCHECKED_CAST")
        val warped = Robolectric.buildActivity(Class.forName(opened.component!!.className) as Class<out DwApp>, opened).setup().get()
        await { warped.resumed<SettingsFragment>() != null }
        assertTrue(warped.resumed<SettingsFragment>() != null)
        await { AppTestEnv.logged("POST /mobile/v3/track_messaging_analytics_events -> 200") >= 2 }
        assertEquals(2, AppTestEnv.logged("POST /mobile/v3/track_messaging_analytics_events -> 200"))
    }
}
