package com.talvario.drivewell.app

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import com.talvario.drivewell.app.configuration.ConfigType
import com.talvario.drivewell.app.configuration.JSONClientConfiguration
import com.talvario.drivewell.widgets.DwWebView
import com.talvario.sdk.SdkTestEnv
import com.talvario.stubserver.StubServer
import java.net.HttpURLConnection
import java.net.URL
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.TestMainApplication
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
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
 * Family groups, help and FAQ, emergency contacts and friends as the user reaches them from the main
 * activity, signed in with a session stored as an earlier start left it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, instrumentedPackages = [SdkTestEnv.NATIVE_FILTER_ENGINE])
class FamilyHelpScreensTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private var shortUserId = 0L

    @Before fun start() {
        StubServer.start(8089) // the app's cmt_endpoint
        // the platform keystore the stored session is kept with (the tests' in-memory one)
        if (java.security.Security.getProvider("AndroidKeyStore") == null)
            java.security.Security.addProvider(com.talvario.mobilesdk.core.CoreAuthTest.MemoryKeyStoreProvider())
        AppTestEnv.returningInstall()
        // the account and the session a sign-in on an earlier start left behind
        val r = register("""{"email":"me@family.test","username":"me"}""")
        shortUserId = r.getJSONObject("profile").getLong("short_user_id")
        app.getSharedPreferences("CMT_prefs", Context.MODE_PRIVATE).edit().putString("session_id", r.getString("session_id"))
            .putString("user_id", r.getString("user_id")).putLong("short_user_id", shortUserId).commit()
    }

    @After fun stopServer() = StubServer.stop()

    private fun register(body: String): JSONObject {
        val c = URL("http://127.0.0.1:${StubServer.port()}/mobile/v3/register").openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        c.outputStream.use { it.write(body.toByteArray()) }
        return JSONObject(c.inputStream.bufferedReader().readText())
    }

    private fun config(json: String) = app.getSharedPreferences(DwApplication.APP_PREFS_KEY, Context.MODE_PRIVATE).edit()
        .putString("ClientConfig", JSONClientConfiguration.fromConfig(JSONClientConfiguration(json, ConfigType.REMOTE_COMPANY_CONFIG, 1L)).toJSONString()).commit()

    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done()) {
            assertTrue("waiting for $what", System.currentTimeMillis() < deadline)
            Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun served(line: String) = synchronized(StubServer::class.java) { StubServer.log.any { it.startsWith(line) } }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private fun DwApp.shown(tag: String): Fragment? = all(supportFragmentManager).firstOrNull { it.tag == tag && it.isResumed }

    private fun DwApp.open(tag: String): View {
        showFragment(tag)
        waitFor(tag) { shown(tag) != null }
        return shown(tag)!!.requireView()
    }

    /** A company with family sharing: the dashboard's family card loads the groups, then the user creates one (More > family). */
    private fun openWithNewFamily(): DwApp {
        config("""{"group_sharing":true,"dashboard_card_order":"[\"group\"]"}""")
        val main = AppTestEnv.openMainActivity()
        main.open("TabFragment"); main.showFragment("DashboardFragment")
        waitFor("the family card's group request") { served("GET /api/v1/groups/") }

        main.open("FamilyDecisionFragment").findViewById<View>(R.id.but_create_family).performClick()
        waitFor("the family details") { main.shown("FamilySharingDetailsFragment") != null }
        return main
    }

    @Test
    fun helpFaqListsTheCompanyCategoriesAndOpensTheAnswer() {
        config("""{"faq_categories":"[{\"title\":\"Scores\",\"handle\":\"faq_scores\"}]","Display custom faq content mobile key":true}""")
        app.getSharedPreferences("marketing_manager_prefs", Context.MODE_PRIVATE).edit().putString("com.talvario.drivewell.MARKETING_MATERIALS_JSON",
            """{"materials":{"faq_scores":{"text":"<p>How scores\nwork</p>"}}}""").commit()
        val main = AppTestEnv.openMainActivity()
        main.open("HelpFragment").findViewById<View>(R.id.faqButton).performClick()
        val list = main.open("FAQFragment").findViewById<ListView>(R.id.more_list)

        assertEquals(1, list.adapter.count)
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        val web = main.open(com.talvario.drivewell.features.faq.ui.FaqItemFragment.TAG).findViewById<DwWebView>(R.id.faqWebView)
        assertEquals("<p>How scoreswork</p>", shadowOf(web).lastLoadDataWithBaseURL.data)
    }

    @Test
    fun creatingAFamilyGroupStoresItOnTheServerAndOpensItsDetails() {
        val main = openWithNewFamily()
        synchronized(StubServer::class.java) {
            assertEquals(main.getString(R.string.default_new_family_name), StubServer.groups.single()["group_name"])
            assertEquals(shortUserId, (StubServer.userGroups.single()["user_id"] as Number).toLong())
        }
    }

    @Test
    fun theGroupAdminGetsAnInvitationCodeToShare() {
        val main = openWithNewFamily()

        main.open("FamilyInviteNewMembersFragment")
        waitFor("the new invitation code") { served("PUT /api/v1/groups/1/") }
        val code = synchronized(StubServer::class.java) { StubServer.groups.single()["invitation_code"] as String }
        main.onBackPressed()
        val invite = main.open("FamilyInviteNewMembersFragment")
        val shown = invite.findViewById<android.widget.TextView>(R.id.txt_invitation_code)
        waitFor("the code on screen") { shown.text.toString() == code }
        assertTrue(invite.findViewById<View>(R.id.but_share_send_code).isEnabled)
    }

    @Test
    fun tappingAMemberOfTheGroupOpensTheirProfile() {
        val main = openWithNewFamily()
        val members = main.shown("FamilySharingDetailsFragment")!!.requireView().findViewById<RecyclerView>(R.id.vgv_family_members)
        waitFor("the member row") { members.findViewHolderForAdapterPosition(0) != null }

        val row = members.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cnst_member_item_sliding_container)
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, 1f, 1f, 0))
        waitFor("the member profile") { main.shown("FSMemberProfileFragment") != null }
        assertEquals("me", main.supportActionBar!!.title.toString())
    }

    @Test
    fun joiningByCodeMakesTheUserAMemberOfThatGroup() {
        synchronized(StubServer::class.java) {
            StubServer.groups.add(mutableMapOf("id" to 7, "group_name" to "Smiths", "group_type" to "FAMILY", "invitation_code" to "123456",
                "invitation_code_expiration_date" to "2099-01-01T00:00:00Z", "invitation_code_usage_count_left" to 2,
                "_links" to mapOf("self" to "/api/v1/groups/7/")))
        }
        val main = AppTestEnv.openMainActivity()
        val join = main.open("FamilyJoinByCodeFragment")
        join.findViewById<EditText>(R.id.edit_invitation_code).setText("123456")
        join.findViewById<View>(R.id.but_join_group).performClick()

        waitFor("the family details") { main.shown("FamilySharingDetailsFragment") != null }
        synchronized(StubServer::class.java) {
            val member = StubServer.userGroups.single()
            assertEquals(7, member["group_id"])
            assertEquals(shortUserId, (member["user_id"] as Number).toLong())
            assertEquals(1, StubServer.groups.single()["invitation_code_usage_count_left"])
        }
    }

    @Test
    fun anEmergencyContactAddedByHandIsSavedAndListed() {
        val main = AppTestEnv.openMainActivity()
        main.open("EmergencyContactScreen").findViewById<View>(R.id.button2).performClick()
        waitFor("the manual entry dialog") { main.supportFragmentManager.findFragmentByTag("AddManualContactDialog")?.view != null }
        val dialog = main.supportFragmentManager.findFragmentByTag("AddManualContactDialog")!!.requireView()
        dialog.findViewById<EditText>(R.id.first_name_edit_view).setText("Ann")
        dialog.findViewById<EditText>(R.id.phone_number_edit_view).setText("+15550100200")
        dialog.findViewById<View>(R.id.add_contact_button).performClick()

        val list = main.run { waitFor("the contact list") { shown("EmergencyContactList") != null }; shown("EmergencyContactList")!!.requireView() }
            .findViewById<RecyclerView>(R.id.contact_list)
        waitFor("the listed contact") { list.adapter?.itemCount == 1 }
        synchronized(StubServer::class.java) {
            assertEquals("+15550100200", StubServer.emergencyContacts[shortUserId]!!.single()["mobile"])
        }
    }

    @Test
    fun theDashboardExplainsCrashAlertsWhenNotificationsAreOff() {
        config("""{"mobileui:crash_assist_config":"{'enabled':true}"}""")
        shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(false)
        val main = AppTestEnv.openMainActivity()
        main.open("TabFragment"); main.showFragment("DashboardFragment")
        waitFor("the notification info dialog") { all(main.supportFragmentManager).any { it.tag == "NPInfoDialogFragment" && it.isResumed } }
    }

    @Test
    fun aFoundUsernameCanBeAddedAsAFriend() {
        register("""{"email":"jo@family.test","username":"Jo"}""")
        val main = AppTestEnv.openMainActivity()
        val list = main.open("AddFriendFragment").findViewById<ListView>(R.id.add_friend_listview)
        main.invalidateOptionsMenu(); shadowOf(Looper.getMainLooper()).idle()
        val search = views(main.window.decorView).filterIsInstance<androidx.appcompat.widget.SearchView>().single()
        search.setQuery("jo", false)
        waitFor("the search answer") { served("POST /mobile/v3/search_username") && list.adapter.count == 1 }

        val row = list.adapter.getView(0, null, list)
        assertEquals("Jo", row.findViewById<android.widget.TextView>(R.id.username).text.toString())
        row.findViewById<View>(R.id.add_friend_button).performClick()
        waitFor("the friend request") { served("POST /mobile/v3/invite_friends") }
        synchronized(StubServer::class.java) { assertEquals("Jo", (StubServer.friendInvites.single()["to"] as Map<*, *>)["username"]) }
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aNewlyEarnedRewardIsToldOnce() {
        synchronized(StubServer::class.java) {
            StubServer.rewardTransactions[shortUserId] = mutableListOf(mutableMapOf("id" to 41, "amount" to 50,
                "activityDate" to org.joda.time.DateTime.now().minusDays(1).toString(), "description" to mapOf("en" to "Safe week")))
        }
        val main = AppTestEnv.openMainActivity()
        val title = main.getString(R.string.reward_earned_title, 50)
        fun reward() = org.robolectric.shadows.ShadowDialog.getShownDialogs().filterIsInstance<android.app.AlertDialog>()
            .map { shadowOf(it) }.firstOrNull { it.title.toString() == title }
        waitFor("the reward pop-up") { reward() != null }
        assertEquals("Safe week", reward()!!.message.toString())
        assertEquals(setOf(41L), org.dormevel.safetrip.DwApp.handledTransactionIds())
    }

    @Test
    fun invitingFriendsByEmailSendsTheValidAddresses() {
        val main = AppTestEnv.openMainActivity()
        val invite = main.open("InviteFriendsFragment")
        invite.findViewById<EditText>(R.id.email_input).setText("a@x.test, not-an-address, b@y.test")
        invite.findViewById<View>(R.id.send_invites_button).performClick()

        waitFor("the invite request") { served("POST /mobile/v3/invite_friends") }
        synchronized(StubServer::class.java) {
            assertEquals(listOf("a@x.test", "b@y.test"), StubServer.friendInvites.map { (it["to"] as Map<*, *>)["email"] })
        }
    }
}
