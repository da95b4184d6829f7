package org.dormevel.safetrip

import android.Manifest
import android.os.Bundle
import android.os.Looper
import android.widget.ExpandableListView
import android.widget.ListView
import android.widget.RadioGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwApp
import com.talvario.drivewell.app.LinkTagScanFragment
import com.talvario.drivewell.app.MoreFragment
import com.talvario.drivewell.app.ProfileFragment
import com.talvario.drivewell.app.TabFragment
import com.talvario.drivewell.app.VariableLeaderboardFragment
import com.talvario.drivewell.features.challenges.ui.list.AllChallengesFragment
import com.talvario.drivewell.types.Leaderboard
import com.talvario.drivewell.widgets.DwWebView
import com.talvario.sdk.VehicleDb
import com.talvario.sdk.types.Vehicle
import com.talvario.sdk.types.VehicleType
import com.talvario.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** The main tab shell and the screens the user reaches from it, opened as the app opens them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class TabScreensTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @Before fun start() = AppTestEnv.returningInstall()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun DwApp.open(tag: String, bundle: Bundle? = null) {
        if (bundle == null) showFragment(tag) else showFragment(tag, bundle)
        idle()
    }

    @Test
    fun tabsSwitchAndEachShowsItsScreen() {
        StubServer.start(8089) // the app's cmt_endpoint
        try { tabsSwitch() } finally { StubServer.stop() }
    }

    private fun tabsSwitch() {
        val main = AppTestEnv.openMainActivity()
        main.open("TabFragment")
        val tabs = main.supportFragmentManager.findFragmentByTag("TabFragment") as TabFragment

        main.open("ProfileFragment")
        val profile = tabs.selectedFragment as ProfileFragment
        assertTrue(profile.isResumed)
        // the header above the profile rows (profile_items) holds the achievements card
        val header = profile.requireView().findViewById<android.view.ViewGroup>(R.id.fragment_profile)
        assertEquals(main.getString(R.string.dash_card_navigate_trends), header.findViewById<TextView>(R.id.see_all).text.toString())

        main.open("MoreFragment")
        val more = tabs.selectedFragment as MoreFragment
        // its rows come from the More item styles of more_item_style_order, which this build's resources lack
        assertTrue(more.isResumed && more.requireView().findViewById<ListView>(R.id.more_list).adapter != null)

        synchronized(StubServer::class.java) {
            StubServer.leaderboard.add(mapOf("title" to "Weekly Safety", "count" to 10,
                "user_rank" to mapOf("rank" to 3, "name" to "Me", "score" to 87), "top_users" to listOf(mapOf("rank" to 1, "name" to "Top"))))
        }
        main.open("VariableLeaderboardFragment")
        // the tab asks the server for the leaderboards on a worker thread and shows the answer on the main looper
        val list = (tabs.selectedFragment as VariableLeaderboardFragment).requireView().findViewById<ListView>(R.id.leaderboard_list)
        val deadline = System.currentTimeMillis() + 60_000
        while (list.adapter == null && System.currentTimeMillis() < deadline) { Thread.sleep(20); idle() }
        assertEquals("Weekly Safety", list.adapter.getView(0, null, list).findViewById<TextView>(R.id.leaderboard_name).text.toString())
    }

    @Test
    fun aLeaderboardShowsTheUsersRankAndTheTopUsers() {
        val main = AppTestEnv.openMainActivity()
        val top = Leaderboard.TopUser().apply { rank = 1; name = "Top Driver"; score = 99f }
        val category = Leaderboard.Category().apply {
            title = "Weekly"; count = 10; topUsers = listOf(top)
            userRank = Leaderboard.UserRank().apply { rank = 3; name = "Me"; score = 87f }
        }
        // as a tap on a row of the leaderboards tab opens it (VariableLeaderboardFragment.showLeaderboard)
        main.open("LeaderboardFragment", Bundle().apply { putSerializable("leaderboard", category) })

        val view = main.supportFragmentManager.findFragmentByTag("LeaderboardFragment")!!.requireView()
        assertEquals("3", view.findViewById<TextView>(R.id.leaderboardItemRank).text.toString())
        assertEquals("Me", view.findViewById<TextView>(R.id.leaderboardItemName).text.toString())
        assertEquals("87.0", view.findViewById<TextView>(R.id.leaderboardItemScore).text.toString())
        // the footer holding the user's own row: its text stands out against the colour the branded footer is painted
        assertNotEquals((view.findViewById<android.view.View>(R.id.leaderboardFooterContainer).background as android.graphics.drawable.ColorDrawable).color,
            view.findViewById<TextView>(R.id.leaderboardItemRank).currentTextColor)
        assertEquals(1, view.findViewById<ExpandableListView>(R.id.leaderboard).expandableListAdapter.groupCount)
    }

    @Test
    fun linkTagSuccessShowsTheInstallationImage() {
        AppTestEnv.storeMaterials(RuntimeEnvironment.getApplication(),
            """{"materials":{"TAG_INSTALLATION_GIF_LINK":{"url":"https://marketing.invalid/tag.gif"}}}""")
        val main = AppTestEnv.openMainActivity()
        main.open("LinkTagSuccessFragment")

        val web = main.supportFragmentManager.findFragmentByTag("LinkTagSuccessFragment")!!.requireView()
            .findViewById<DwWebView>(R.id.link_tag_success)
        assertEquals("https://marketing.invalid/tag.gif", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun linkTagWithoutScanPermissionSaysNoTagWasFound() {
        // a car without a tag, and the user has not allowed the app to scan for Bluetooth devices
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_SCAN)
        val main = AppTestEnv.openMainActivity()
        val cars = VehicleDb.get(main)
        cars.setVehicles(listOf(Vehicle(4201, "car-1", null, null, null, null, "Red car", 0f, VehicleType.CAR,
            true, 0, 0, null, null, null, null, false, null, null, null)), true)
        try {
            // the car's link button: the screen starts linking as it opens; no scan can start, so the user is told
            // that no tag was found (Try again / Cancel) instead of a spinner that never stops
            main.showFragment("LinkTagScanFragment", LinkTagScanFragment.newInstance(4201))
            idle()
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            assertEquals(main.getString(R.string.tag_linking_error_no_tags_found), dialog?.let { shadowOf(it).message.toString() })
        } finally {
            // leaving the screen ends the linking: the SDK's linker outlives the test
            main.supportFragmentManager.popBackStackImmediate()
            cars.db.delete("vehicles", "short_vehicle_id = 4201", null)
        }
    }

    @Test
    fun challengesListShowsItsSegmentsWithTheActiveOneChecked() {
        val main = AppTestEnv.openMainActivity()
        main.open("AllChallengesFragment")

        val view = main.supportFragmentManager.findFragmentByTag("AllChallengesFragment") as AllChallengesFragment
        val root = view.requireView()
        assertEquals(main.getString(R.string.challenges_segment_upcoming_text),
            root.findViewById<TextView>(R.id.segmented_control_future).text.toString())
        assertEquals(R.id.segmented_control_active, root.findViewById<RadioGroup>(R.id.segmented_control_group).checkedRadioButtonId)
        assertTrue(root.findViewById<android.view.View>(R.id.challenges_list).isAttachedToWindow)
    }

    @Test
    fun withLeaderboardsHiddenTheTabsSkipThemAndMoreStillOpens() {
        // the resource tab order (dashboard, trips, leaderboards, profile, more) for a company that hides leaderboards
        AppTestEnv.returningInstall(config = """{"hide_leaderboards":"true"}""")
        val main = AppTestEnv.openMainActivity()
        main.open("TabFragment")
        val tabs = main.supportFragmentManager.findFragmentByTag("TabFragment") as TabFragment
        val strip = main.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("Dashboard", "Trips", "Profile", "More"),
            (0 until strip.tabCount).map { strip.getTabAt(it)!!.text.toString().trim() })
        main.open("MoreFragment")
        assertTrue(tabs.selectedFragment is MoreFragment)
    }

    @Test
    fun severalLeaderboardsShowWhenTheCompanyHidesNumericScores() {
        AppTestEnv.returningInstall(config = """{"hide_numeric_score":"true"}""")
        val main = AppTestEnv.openMainActivity()
        main.open("TabFragment")
        val tabs = main.supportFragmentManager.findFragmentByTag("TabFragment") as TabFragment
        main.open("VariableLeaderboardFragment")
        val leaderboards = tabs.selectedFragment as VariableLeaderboardFragment
        // as the server's answer arrives: two categories, so the list mode without the user's own footer
        leaderboards.onLeaderboardLoaded(Leaderboard().apply {
            categories = listOf(Leaderboard.Category().apply { title = "Weekly"; count = 10 },
                Leaderboard.Category().apply { title = "Monthly"; count = 10 })
        })
        idle()
        val view = leaderboards.requireView()
        assertEquals(2, view.findViewById<ListView>(R.id.leaderboard_list).adapter.count)
        assertEquals(android.view.View.GONE, view.findViewById<android.view.View>(R.id.leaderboardScoreTitle).visibility)
    }
}
