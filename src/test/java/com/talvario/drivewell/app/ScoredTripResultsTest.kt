package com.talvario.drivewell.app

import android.net.NetworkCapabilities
import android.view.View
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.firebase.messaging.RemoteMessage
import com.talvario.stubserver.StubServer
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.dormevel.safetrip.TestMainApplication
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A signed-in partner user's trip is scored at the backend stand-in (its drive list entry and its map file, below): the NEW_RESULTS push runs the results work to success, and once the app downloaded the trip's results the
 * phone distraction summary shows the trip's phone use.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class ScoredTripResultsTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @After fun stopServer() = StubServer.stop()

    @Test
    fun newResultsPushFetchesTheTripWhosePhoneUseTheDistractionSummaryShows() {
        val app = RuntimeEnvironment.getApplication()
        AppTestEnv.serverStart()
        val main = AppTestEnv.signedIn("results-1")
        synchronized(StubServer::class.java) { scoredTripAtTheStandIn(AppTestEnv.account("results-1")) }

        // B17: the backend's NEW_RESULTS push; its work fetches the drive list and the keys to the results store
        val push = Robolectric.buildService(org.dormevel.safetrip.DwPushMessageIntentService::class.java).create().get()
        push.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setCollapseKey("NEW_RESULTS")
            .addData("custom_text", "Your trip is scored").build())
        val work = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("FetchNewResultsWorker").get().single() }
        await { work().state.isFinished }
        assertEquals(WorkInfo.State.SUCCEEDED, work().state)

        // U22: the trip list's pull downloads the trip's results; the distraction summary shows its phone use
        openTheTripListLater(main)
        await { mapFileRead("drive-1") }
        main.showFragment("DistractionSummaryFragment")
        await { main.supportFragmentManager.findFragmentByTag("DistractionSummaryFragment")?.isResumed == true }
        val summary = main.supportFragmentManager.findFragmentByTag("DistractionSummaryFragment") as DistractionSummaryFragment
        await { summary.countTextViewMain.text.toString() == "1" }
        assertEquals("drive-1", summary.latestTrip.driveId)
        assertEquals(View.VISIBLE, summary.mLatestTripCard.findViewById<View>(com.talvario.drivewell.R.id.driveContainer).visibility)
        // one phone movement of 12.5 s
        assertEquals("0m 12s", summary.durationTextViewMain.text.toString())
        assertEquals("1", summary.countTextViewMain.text.toString())
    }
}

/**
 * A scored trip of ten minutes ending now at the stand-in: its drive list entry and its map file in the trip results store,
 * with a phone movement of 12.5 s at 5 min and, listed after it, a hard brake at 2 min.
 */
internal fun scoredTripAtTheStandIn(account: StubServer.Account) {
    val start = maxOf(org.joda.time.DateTime.now().withTimeAtStartOfDay().millis, System.currentTimeMillis() - 600_000)
    val at = { s: Int, lat: Double -> mapOf("ts" to start + s * 1000L, "lat" to lat, "lon" to -75.0 - (lat - 40.0)) }
    account.drives.add(mapOf("drive_id" to "drive-1", "trip_state" to "COMPLETE", "classification_label" to "DRIVER", "hide" to false,
        "star_rating" to 4.0, "star_rating_brake" to 2.0, "distance_mapmatched_km" to 12.5, "start" to at(0, 40.1), "end" to at(600, 40.2)))
    val waypoints = JSONArray()
    for (s in 0..600 step 60) waypoints.put(JSONObject(at(s, 40.1 + s / 6000.0)))
    account.mapFiles["drive-1"] = JSONObject().put("waypoints", waypoints).put("events", JSONArray()
        .put(JSONObject(at(300, 40.15)).put("event_type", 1).put("duration_sec", 12.5).put("speed_kmh", 60))
        .put(JSONObject(at(120, 40.12)).put("event_type", 2).put("speed_kmh", 48))).toString()
}

/** Whether the stand-in served the map file of [driveId] from the trip results store. */
internal fun mapFileRead(driveId: String) = synchronized(StubServer::class.java) { StubServer.log.any { it.startsWith("GET /cmt-prod-mobile-results/") && it.endsWith("/$driveId.gz -> 200") } }

/**
 * The user opens the trip list (from More), which pulls the drive list: later than 20 s after the app's last pull, as
 * the app pulls at most that often (RemoteTaskScheduler, Delay.OK) and the sign-in pulled it.
 */
internal fun openTheTripListLater(main: DwApp) {
    repeat(2) { val later = System.currentTimeMillis() + 10_500; await { System.currentTimeMillis() > later } }
    main.showFragment("MoreFragment")
    main.showFragment("TripListFragment")
}
