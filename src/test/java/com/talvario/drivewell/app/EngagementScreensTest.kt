package com.talvario.drivewell.app

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import com.talvario.drivewell.features.streaks.data.model.Streaks
import com.talvario.drivewell.features.streaks.ui.details.StreaksRecyclerAdapter
import com.talvario.drivewell.features.streaks.ui.details.StreaksViewModel
import com.talvario.stubserver.StubServer
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.AppTestEnv.open
import org.dormevel.safetrip.TestMainApplication
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The streaks screen of a signed-in partner user, opened as the app opens it; what it shows comes
 * from the user's account on the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class EngagementScreensTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @After fun stopServer() = StubServer.stop()

    /**
     * A returning partner user of the company [config]: the stored OAuth code logs in again (the app's session reload)
     * and [account] fills the user's account on the server.
     */
    private fun open(config: String, account: (StubServer.Account) -> Unit): DwApp {
        AppTestEnv.serverStart(config)
        val main = AppTestEnv.signedIn("engage-1")
        synchronized(StubServer::class.java) { account(StubServer.accounts.single { it.userName == "engage-1" }) }
        return main
    }

    @Test
    fun streaksListTheConfiguredStreaksOfTheAccount() {
        // a dashboard without cards: its streaks card would have kept the account's streaks of the start, before these
        val main = open("""{"streaks_categories":"{\"sub_key_streaks\":[\"braking\"]}","dashboard_card_order":"[]"}""") {
            it.streaks.add(mapOf("handle" to "OVERALL", "best" to mapOf("trip_count" to 9), "current" to mapOf("trip_count" to 9)))
            it.streaks.add(mapOf("handle" to "BRAKING", "best" to mapOf("trip_count" to 7, "distance" to 120.0, "duration" to 3.0,
                "start_ts" to "2024-05-01T08:00:00Z", "end_ts" to "2024-05-20T08:00:00Z"), "current" to mapOf("trip_count" to 3)))
        }
        val list = main.open("StreaksFragment").findViewById<RecyclerView>(R.id.streaks_list)
        await { list.adapter != null }
        assertEquals(1, list.adapter!!.itemCount) // only the configured braking streak
        val spec = View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        list.measure(spec, spec); list.layout(0, 0, 1920, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(main.getString(R.string.dash_streak_no_braking), row.findViewById<TextView>(R.id.streak_name).text.toString())
        // the trips of the best and the current run, and the best run's distance (120 km, in the user's miles) and hours
        assertEquals(listOf("Best", "7 trips", "Current", "3 trips", "75 miles, 3 hours without an event"),
            listOf(R.id.best_label, R.id.num_trips_best, R.id.current_label, R.id.num_trips_current, R.id.total_distance_time_best).map { row.findViewById<TextView>(it).text.toString() })
        // a streak the rows have no name for (the overall one) and without a current run is listed too
        list.adapter = StreaksRecyclerAdapter(listOf(Streaks.Streak(Streaks.Handle.OVERALL, best = Streaks.Current(tripCount = 9))), main, false)
        list.measure(spec, spec); list.layout(0, 0, 1920, 1920)
        assertEquals(String.format(main.getString(R.string.streaks_no_current), ""),
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.total_distance_time_current).text.toString())

        // a refresh the backend refuses ends in the screen's error state, not in endless loading
        synchronized(StubServer::class.java) { StubServer.unavailable.add("/mobile/v3/get_streaks") }
        val model = ViewModelProvider(main.supportFragmentManager.findFragmentByTag("StreaksFragment")!!)[StreaksViewModel::class.java]
        model.getStreaks()
        await { model.mState.value is StreaksViewModel.StreaksUiState.Error }
        assertTrue(model.mState.value.toString(), model.mState.value is StreaksViewModel.StreaksUiState.Error)
    }
}
