/*
 * Checks the trip list, the plain label picker, the dashboard's latest-trip card, the distraction
 * summary and a pending static map request, each against a main activity opened after a returning
 * install. openWithStoredTrip opens the activity and then records one finished driver trip through
 * the trip manager. show displays fragments by tag and pumps the main looper between short sleeps,
 * so that work on other threads can post back. shown then finds the resumed fragment of a type
 * anywhere in the fragment tree. The last test skips the stored trip and builds the launched
 * activity itself, to see whether a map request keeps polling after destruction.
 */
package com.talvario.drivewell.app

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.talvario.drivewell.R
import com.talvario.drivewell.adapters.TransportationModeAdapter
import com.talvario.sdk.types.DateTimePosition
import com.talvario.sdk.types.ProcessedTripSummary
import com.talvario.sdk.types.TripState
import com.talvario.sdk.types.UserTransportationMode
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.TestMainApplication
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.Date

/**
 * The trip list, the dashboard and the phone distraction summary as the user reaches them from the
 * main activity, with one finished driver trip stored as get_drive_list stores it (TripsDb).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class TripScreensTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    /**
     * Runs before every test, so each one starts from the install state that AppTestEnv sets up,
     * before any activity exists.
     */
    @Before fun install() = AppTestEnv.returningInstall()

    /**
     * Every test that calls this looks for the stored trip as drive-1, with 12.5 km and four
     * stars.
     */
    private fun openWithStoredTrip(): DwApp {
        val main = AppTestEnv.openMainActivity()
        val now = System.currentTimeMillis()
        val trip = ProcessedTripSummary().apply {
            driveId = "drive-1"
            tripState = TripState.COMPLETE
            classificationLabel = UserTransportationMode.DRIVER
            // The start is ten minutes before now, but never earlier than today's midnight, so the
            // trip stays on today; at 00:04 the start is 00:00 and the trip lasts four minutes.
            start = DateTimePosition(Date(maxOf(DateTime.now().withTimeAtStartOfDay().millis, now - 600_000)), 40.1f, -75.1f)
            end = DateTimePosition(Date(now), 40.2f, -75.2f)
            distanceMapmatchedKm = 12.5f
            starRating = 4f
        }
        // Recorded only after the activity is open; the screens shown afterwards are expected to
        // read it, which is why each test waits for the adapter.
        main.model.tripManager.recordDriveList(listOf(trip), 1L, "TripScreensTest")
        return main
    }

    /** Shows the tag as the app does and lets the trip list's worker thread and the bus answer. */
    private fun DwApp.show(vararg tags: String) {
        for (tag in tags) {
            showFragment(tag)
            // Each shown tag gets twenty rounds of idling the main looper, each followed by a 25
            // ms sleep. That gives about half a second of real time for background results to
            // reach the main thread before the next tag is shown.
            repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        }
    }

    /**
     * Walks child fragment managers depth first, because tab screens sit inside the tab shell
     * rather than directly in the activity.
     */
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /**
     * Throws when no fragment of the type is resumed, so it is only called after show has
     * displayed that screen.
     */
    private inline fun <reified T : Fragment> DwApp.shown(): T =
        all(supportFragmentManager).filterIsInstance<T>().first { it.isResumed }

    @Test
    fun tripListShowsTheStoredTrip() {
        val main = openWithStoredTrip()
        main.show("TabFragment", "TripListFragment")
        val list = main.shown<TripListFragment>()
        // The adapter fills after the list fragment resumes, so its count is polled rather than
        // read at once.
        AppTestEnv.await { main.getTripAdapter().count == 1 }

        val adapter = main.getTripAdapter()
        assertEquals(1, adapter.count)
        assertEquals("drive-1", (adapter.getItem(0) as ProcessedTripSummary).driveId)
        val row = adapter.getView(0, null, list.mListView)
        val distance = row.findViewById<TextView>(R.id.driveDistanceForDurationTextView).text.toString()
        // Only the distance prefix is fixed; the duration after the comma depends on the clock at
        // the moment openWithStoredTrip runs.
        assertTrue(distance, distance.startsWith("12.5 km, "))
    }

    @Test
    fun thePlainLabelPickerListsTheTransportationModes() {
        // a company on the plain trip label design (its mobile config turns the new design off)
        AppTestEnv.storeConfig(RuntimeEnvironment.getApplication(), """{"enable_new_design_trip_label":false}""")
        val main = openWithStoredTrip()
        main.show("TabFragment", "TripListFragment")
        val list = main.shown<TripListFragment>()
        AppTestEnv.await { main.getTripAdapter().count == 1 }
        main.getTripAdapter().getView(0, null, list.mListView).findViewById<View>(R.id.driveLabelImageView).performClick()
        val grid = ShadowDialog.getLatestDialog().findViewById<GridView>(R.id.trans_mode_grid)
        val modes = grid.adapter as TransportationModeAdapter
        // each shown row names its mode; the blank spacer before Other is hidden
        val shown = (0 until modes.count).map { modes.getView(it, null, grid) to modes.getMode(it) }.filter { it.first.visibility == View.VISIBLE }
            .map { it.first.findViewById<TextView>(R.id.trans_mode_title).text.toString() to it.second }
        assertEquals(listOf("Driver" to UserTransportationMode.DRIVER, "Passenger" to UserTransportationMode.PASSENGER,
            "Train" to UserTransportationMode.TRAIN, "Motorcycle" to UserTransportationMode.MOTORCYCLE, "Bicycle" to UserTransportationMode.BIKE,
            "Bus" to UserTransportationMode.BUS, "Boat" to UserTransportationMode.BOAT, "Plane" to UserTransportationMode.PLANE,
            "On foot" to UserTransportationMode.FOOT, "Other" to UserTransportationMode.OTHER), shown)
    }

    @Test
    fun dashboardShowsTheScoreAndTheLatestTripCard() {
        // a company whose dashboard holds the latest-trip card (the mobile config's card order)
        AppTestEnv.storeConfig(RuntimeEnvironment.getApplication(), """{"dashboard_card_order":"[\"latestTrip\"]"}""")
        val main = openWithStoredTrip()
        main.show("TabFragment", "DashboardFragment")

        // Not signed in, the dashboard builds its cards but fills none (its resume returns early).
        val view = main.shown<DashboardFragment>().requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.dashScoreLayout).visibility)
        val card = view.findViewById<View>(R.id.last_trip_parent_layout)
        assertEquals("Latest trip score", card.findViewById<TextView>(R.id.latest_trip_title).text.toString())
        assertTrue(card.findViewById<View>(R.id.trip_card) != null)
    }

    @Test
    fun distractionSummaryShowsTheLatestDriverTrip() {
        val main = openWithStoredTrip()
        main.show("DistractionSummaryFragment")
        val summary = main.shown<DistractionSummaryFragment>()
        // latestTrip is filled asynchronously, and mLatestTripCard is read only after it is set.
        AppTestEnv.await { summary.latestTrip != null }
        val card = summary.mLatestTripCard
        assertEquals("drive-1", summary.latestTrip.driveId)
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.driveContainer).visibility)
        assertEquals(View.GONE, card.findViewById<View>(R.id.empty_trip_container).visibility)
        assertTrue(card.findViewById<TextView>(R.id.driveDistanceForDurationTextView).text.startsWith("12.5 km, "))
        // no phone movement recorded for the trip
        assertEquals("0m 0s", summary.durationTextViewMain.text.toString())
        assertEquals("0", summary.countTextViewMain.text.toString())
    }

    @Test
    fun aMapRequestPendingWhenTheActivityIsDestroyedIsDropped() {
        val intent = AppTestEnv.launch()!!
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out DwApp>, intent).setup()
        // the hidden map never loads here, so the request waits for it, looking in the cache on each try
        var tries = 0
        val at = DateTimePosition(Date(), 40.1f, -75.1f)
        controller.get().requestStaticMap(object : TabActivity.MapRequest {
            override fun getTag() = "TripScreensTest"
            override fun getDriveId(): String { tries++; return "drive-1" }
            override fun getResultObserver(): io.reactivex.Observer<Bitmap>? = null
            override fun getStart() = at
            override fun getEnd() = at
            override fun getWaypoints() = listOf(com.talvario.sdk.types.LatLng(40.1, -75.1))
        })
        // The request is still waiting when the activity goes through pause, stop and destroy.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // The count is taken after three seconds of device time, once any try already queued has
        // run.
        val afterDestroy = tries
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        // Ten further seconds must add no calls to getDriveId, which shows that no try ran after
        // destruction.
        assertEquals(afterDestroy, tries)
    }
}
