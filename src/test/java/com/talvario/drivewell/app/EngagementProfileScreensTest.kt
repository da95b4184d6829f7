package com.talvario.drivewell.app

import android.app.AlertDialog
import android.content.DialogInterface
import android.net.Uri
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.tabs.TabLayout
import java.net.HttpURLConnection
import java.net.URL
import com.talvario.drivewell.R
import com.talvario.drivewell.util.DataCache
import com.talvario.stubserver.StubServer
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.AppTestEnv.logged
import org.dormevel.safetrip.AppTestEnv.open
import org.dormevel.safetrip.AppTestEnv.texts
import org.dormevel.safetrip.TestMainApplication
import org.dormevel.safetrip.ShadowPlayServicesCheck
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
import org.robolectric.shadows.ShadowDialog

/**
 * The dashboard's score and friend request, and the friend screens, of a signed-in partner user, opened as the app
 * opens them; what they show comes from the
 * user's account on the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class EngagementProfileScreensTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @After fun stopServer() = StubServer.stop()

    private fun account() = AppTestEnv.account("profile-1")

    /** POSTs [body] to the stand-in as the app does, in the session [session] if given; returns the answer. */
    private fun post(path: String, body: String, session: String? = null): JSONObject {
        val c = URL("http://127.0.0.1:8089$path").openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        if (session != null) c.setRequestProperty("X-Cmt-Session-id", session)
        c.outputStream.use { it.write(body.toByteArray()) }
        assertEquals(200, c.responseCode)
        return JSONObject(c.inputStream.bufferedReader().readText())
    }

    private fun dashboard(main: DwApp) = (main.supportFragmentManager.findFragmentByTag("TabFragment") as TabFragment?)
        ?.childFragmentManager?.fragments?.firstOrNull { it is DashboardFragment && it.isResumed }?.view

    /**
     * One signed-in session for every step: the SDK's singletons (the signed-in user) outlive a test. The user signed
     * on at an earlier start; the account holds the user's summary; then the user opens the app again.
     */
    @Test
    fun dashboardScore() {
        AppTestEnv.serverStart(JSONObject().put("eco_score_config", JSONObject().put("enabled", false).toString()).toString())
        AppTestEnv.signedIn("profile-1").finish() // that start ends
        synchronized(StubServer::class.java) {
            account().summary["score"] = 77.4
            account().summary["trip_metrics"] = mapOf("total_trips" to 6, "user_score_trips" to 5, "user_score_km" to 80.5)
            account().scores.add(mapOf("date" to java.time.LocalDate.now().toString(), "trips" to 2, "overall" to 80.0,
                "cumulative_overall" to 84.6, "cumulative_trips" to 41, "cumulative_km" to 612.0))
        }
        // another user signs up and asks the user (username sam) to be friends
        synchronized(StubServer::class.java) {
            account().profile["username"] = "sam"
            StubServer.leaderboard.add(mapOf("title" to "Weekly Safety", "count" to 10, "user_rank" to mapOf("rank" to 3, "name" to "Sam", "score" to 87),
                "top_users" to listOf(mapOf("rank" to 1, "name" to "Robin"))))
        }
        val robin = post("/mobile/v3/register", """{"email":"robin@example.com","username":"robin"}""").getString("session_id")
        post("/mobile/v3/invite_friends", """{"to":[{"username":"sam"}]}""", robin)
        val session = AppTestEnv.session()
        val main = AppTestEnv.openMainActivity()
        await { AppTestEnv.session() != session } // the dashboard's start reloaded the session and showed itself again

        // U13: the dashboard's speedometer shows the user's cumulative score and trips; its switch shows the current
        // score and scored trips of the user's summary
        await { dashboard(main)?.findViewById<TextView>(R.id.speedoScoreTextView)?.text?.toString() == "85" }
        val dash = dashboard(main)!!
        val score = dash.findViewById<TextView>(R.id.speedoScoreTextView)
        assertEquals("85", score.text.toString())
        assertEquals("41", dash.findViewById<TextView>(R.id.scored_trips_value).text.toString())
        dash.findViewById<android.widget.CompoundButton>(R.id.cumulative_score_toggle).performClick()
        assertEquals("77", score.text.toString())
        assertEquals("5", dash.findViewById<TextView>(R.id.scored_trips_value).text.toString())

        // U31: the dashboard shows the friend request; accepting it makes robin the user's friend, whom the add-friend
        // search then finds as a friend already
        fun request() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .firstOrNull { it.isShowing && shadowOf(it).title == main.getString(R.string.dashFriendRequestTitle) }
        await { request() != null }
        assertTrue(shadowOf(request()!!).message.toString().contains("robin"))
        request()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { logged("POST /mobile/v3/accept_friend_invites -> 200") == 1 }
        assertEquals(1, logged("POST /mobile/v3/accept_friend_invites -> 200"))

        // links to the app's pages: the edit-profile page opens the profile (whose rows open the editor with their item),
        // the leaderboard page the leaderboards
        fun link(page: String) = Uri.parse("drivewell://" + main.getString(R.string.deep_link_open) + "?page=" + page)
        val tabs = main.findViewById<TabLayout>(R.id.tabs)
        fun shown() = tabs.getTabAt(tabs.selectedTabPosition)!!.text.toString().trim()
        main.handleLink(link("editprofile"))
        await { shown() == main.getString(R.string.menu_profile) }
        assertEquals(main.getString(R.string.menu_profile), shown())

        // after other screens and the dashboard again (its start reloads the session, and the app takes a new friend
        // manager), the leaderboard's add action opens the add-friend search
        main.open("TrendsFragment")
        val friends = DataCache.get().friendManager.value
        val reloaded = AppTestEnv.session()
        main.showFragment("DashboardFragment")
        await { AppTestEnv.session() != reloaded && DataCache.get().friendManager.value !== friends && dashboard(main) != null }
        main.handleLink(link("leaderboard"))
        await { shown() == main.getString(R.string.menu_leaderboard) }
        assertEquals(main.getString(R.string.menu_leaderboard), shown())
        fun boards() = (main.supportFragmentManager.findFragmentByTag("TabFragment") as TabFragment).childFragmentManager.fragments
            .filterIsInstance<VariableLeaderboardFragment>().firstOrNull { it.isResumed }?.view?.findViewById<ListView>(R.id.leaderboard_list)
        await { boards()?.adapter?.count == 1 }
        val boards = boards()!!
        boards.performItemClick(boards.adapter.getView(0, null, boards), 0, 0)
        await { main.supportFragmentManager.findFragmentByTag("LeaderboardFragment")?.isResumed == true }
        fun views(v: android.view.View): List<android.view.View> =
            listOf(v) + if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
        val bar = views(main.window.decorView).filterIsInstance<Toolbar>().first()
        await { bar.menu.findItem(R.id.menu_invite_friends) != null }
        main.supportFragmentManager.findFragmentByTag("LeaderboardFragment")!!.onOptionsItemSelected(bar.menu.findItem(R.id.menu_invite_friends))
        await { main.supportFragmentManager.findFragmentByTag("AddFriendFragment")?.isResumed == true }
        val addFriend = main.supportFragmentManager.findFragmentByTag("AddFriendFragment")!!.requireView()
        // before a search: the screen's words, and no spinner
        assertEquals(listOf("Find friends by their username", "Type a username in the search above to find a friend."),
            listOf(R.id.add_by_username, R.id.add_friend_empty_message).map { addFriend.findViewById<TextView>(it).text.toString() })
        assertEquals(android.view.View.GONE, addFriend.findViewById<android.view.View>(R.id.progress_bar).visibility)
        await { logged("GET /mobile/v3/get_friend_leaderboard -> 200") >= 1 }
        await { bar.menu.findItem(R.id.action_search) != null }
        val search = bar.menu.findItem(R.id.action_search).actionView as SearchView
        search.setQuery("robin", false)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // the user stops typing
        val found = addFriend.findViewById<AdapterView<*>>(R.id.add_friend_listview)
        fun row() = texts(found.adapter.getView(0, null, found as android.view.ViewGroup)).filter { it.isNotEmpty() }
        await { logged("POST /mobile/v3/search_username -> 200") == 1 && found.adapter.count == 1 && row().contains(main.getString(R.string.already_friends)) }
        assertEquals(listOf(main.getString(R.string.already_friends), "robin"), row())

        // More's "Add friends" opens the invite screen, which sends the e-mail invitations to the stand-in
        main.showFragment("MoreFragment")
        fun more() = (main.supportFragmentManager.findFragmentByTag("TabFragment") as TabFragment).childFragmentManager.fragments
            .filterIsInstance<MoreFragment>().firstOrNull { it.isResumed }?.view?.findViewById<ListView>(R.id.more_list)
        await { more()?.adapter != null }
        val rows = more()!!
        (0 until rows.adapter.count).map { rows.adapter.getView(it, null, rows) }.single { main.getString(R.string.menu_add_friends) in texts(it) }.performClick()
        await { main.supportFragmentManager.findFragmentByTag("InviteFriendsFragment")?.isResumed == true }
        val invite = main.supportFragmentManager.findFragmentByTag("InviteFriendsFragment")!!.requireView()
        invite.findViewById<EditText>(R.id.email_input).setText("kim@example.com, lee@example.com")
        invite.findViewById<Button>(R.id.send_invites_button).performClick()
        await { logged("POST /mobile/v3/invite_friends -> 200") == 2 }
        assertEquals(listOf("kim@example.com", "lee@example.com"), synchronized(StubServer::class.java) {
            StubServer.friendInvites.filter { it["from"] == account().shortUserId }.map { (it["to"] as Map<*, *>)["email"] } })
    }
}
