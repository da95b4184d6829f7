package com.talvario.drivewell.app

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.talvario.drivewell.R
import com.talvario.drivewell.features.familysharing.domain.repo.FamilySharingRepo
import com.talvario.drivewell.features.familysharing.ui.profile.FSMemberTripsFragment
import com.talvario.stubserver.StubServer
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.AppTestEnv.open
import org.dormevel.safetrip.TestMainApplication
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/**
 * The family group (join by code and accept the invitation, the member list, a member's profile, sharing, leaving,
 * creating a family and inviting to it) for a signed-in partner user of a company whose configuration turns the
 * family card on; the other family's admin, its membership and both members' profile fields are on the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class FamilySharingScreensTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()

        const val OTHER = 2000001L // the family admin who shares the invitation code
        const val CODE = "482913"
    }

    @After fun stopServer() = StubServer.stop()

    private fun account() = AppTestEnv.account("family-1")

    private fun <T> server(block: () -> T): T = synchronized(StubServer::class.java) { block() }

    private fun DwApp.fragment(tag: String) = supportFragmentManager.findFragmentByTag(tag)

    private fun DwApp.shown(tag: String): View {
        await { fragment(tag)?.isResumed == true }
        assertTrue("$tag is not shown", fragment(tag)?.isResumed == true)
        return fragment(tag)!!.requireView()
    }

    /** The member rows, laid out on a phone-sized screen. */
    private fun RecyclerView.rows(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return (0 until adapter!!.itemCount).mapNotNull { findViewHolderForAdapterPosition(it)?.itemView }
    }

    private fun memberNames(list: RecyclerView) = list.rows().map { it.findViewById<TextView>(R.id.txt_member_username) }
        .filter { it.visibility == View.VISIBLE && (it.parent as View).visibility == View.VISIBLE }.map { it.text.toString() }.filter { it.isNotEmpty() }

    /** The family screen's current member list (the screen is shown again after a sync). */
    private fun DwApp.members() = fragment("FamilySharingDetailsFragment")?.view?.findViewById<RecyclerView>(R.id.vgv_family_members)

    /** A finger tap: the member rows read touches through a gesture detector, not clicks. */
    private fun tap(v: View) {
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    /** Once the dashboard's session reloads have stopped for 3 s (each answer shows the dashboard again). */
    private fun DwApp.dashboardSettled() {
        var reloads = -1
        var since = 0L
        await {
            val n = AppTestEnv.logged("POST /mobile/v3/login_step2")
            if (n != reloads) { reloads = n; since = System.currentTimeMillis() }
            fragment("TabFragment")?.isResumed == true && System.currentTimeMillis() - since > 3_000
        }
    }

    private fun confirm() = (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    private fun membership(user: Long) = server { StubServer.userGroups.firstOrNull { (it["user_id"] as Number).toLong() == user } }

    /** One signed-in session for every step: the SDK's singletons (the signed-in user) outlive a test. */
    @Test
    fun familyGroupJoinListProfileSharingLeaveCreateAndInvite() {
        val config = JSONObject().put("group_sharing", true).put("dashboard_card_order", "[\"group\"]")
            .put("family_sharing_settings", "{\"enable_sharing_button_on_family_screen\":true}")
            .put("eco_score_config", JSONObject().put("enabled", false).toString())
        AppTestEnv.serverStart(config.toString())
        val main = AppTestEnv.signedIn("family-1")
        val me = account().shortUserId
        server {
            // The other member's group with its invitation code, and both members' names
            StubServer.groups.add(mutableMapOf("id" to 100, "group_name" to "Reyes family", "group_type" to "FAMILY", "create_user_id" to OTHER,
                "invitation_code" to CODE, "invitation_code_expiration_date" to java.time.Instant.now().plusSeconds(86400).toString(),
                "invitation_code_usage_count_left" to 3, "_links" to mapOf("self" to "/api/v1/groups/100/")))
            StubServer.userGroups.add(mutableMapOf("id" to 101, "group_id" to 100, "user_id" to OTHER, "membership_status" to "ADMIN",
                "allow_sharing_location_data" to true, "allow_sharing_trip_data" to true, "_links" to mapOf("self" to "/api/v1/usergroups/101/",
                    "group" to "/api/v1/groups/100/", "user" to "/api/v1/appusers/$OTHER/")))
            StubServer.profileFields.add(mutableMapOf("id" to 1, "user_id" to OTHER, "field_name" to "username", "field_value" to "Sam"))
            StubServer.profileFields.add(mutableMapOf("id" to 2, "user_id" to me, "field_name" to "username", "field_value" to "Alex"))
            // what Sam's phone reported: the last location and three drives, one of them hidden
            StubServer.memberLocations[OTHER] = mutableMapOf("lat" to 40.4168, "lon" to -3.7038, "ts" to "2026-12-15T09:30:00Z")
            val today = java.time.LocalDate.now()
            StubServer.memberDrives[OTHER] = listOf(12.4 to false, 31.0 to false, 5.0 to true).mapIndexed { i, (km, hide) ->
                val day = today.minusDays(i + 1L)
                mutableMapOf("id" to "d$i", "hide" to hide, "distance_mapmatched_km" to km, "utc_offset" to "+00:00", "vehicle_id" to "${OTHER * 100 + 1}",
                    "start" to mapOf("lat" to 40.41, "lon" to -3.70, "ts" to "${day}T08:00:00Z"),
                    "end" to mapOf("lat" to 40.45, "lon" to -3.69, "ts" to "${day}T08:30:00Z"))
            }.toMutableList()
            // Sam labelled the newest drive a passenger ride; the label comes back in lower case
            StubServer.memberDrives[OTHER]!![0]["transportation_mode"] = "passenger"
        }

        // U57: the create-or-join choice (the family card's button opens it); a wrong code is refused, the shared code joins
        main.open("FamilyDecisionFragment").findViewById<View>(R.id.but_join_group).performClick()
        val join = main.shown("FamilyJoinByCodeFragment")
        join.findViewById<EditText>(R.id.edit_invitation_code).setText("000000")
        join.findViewById<View>(R.id.but_join_group).performClick()
        await { ShadowToast.getTextOfLatestToast() == main.getString(R.string.family_error_desc_INVALID_INVITATION_CODE) }
        assertEquals(main.getString(R.string.family_error_desc_INVALID_INVITATION_CODE), ShadowToast.getTextOfLatestToast())
        join.findViewById<EditText>(R.id.edit_invitation_code).setText(CODE)
        join.findViewById<View>(R.id.but_join_group).performClick()
        main.shown("FamilySharingDetailsFragment")
        assertEquals("INVITE_PENDING", membership(me)?.get("membership_status"))
        // the user goes back to the dashboard
        main.showFragment("DashboardFragment")
        await { main.fragment("TabFragment")?.isResumed == true }
        val settled = System.currentTimeMillis() + 2_000
        await { System.currentTimeMillis() > settled }
        // the dashboard's family card sees the pending invitation and pops it up; joining there makes the user a sharing member
        val invitation = { main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
            .lastOrNull { it.view?.findViewById<View>(R.id.but_join_group)?.hasOnClickListeners() == true } }
        await { invitation() != null }
        val popUp = invitation()!!
        // it names the family the invitation is for
        assertTrue(popUp.requireView().findViewById<TextView>(R.id.txt_invitation_greeting).text.endsWith(" invited you to join the family Reyes family"))
        popUp.requireView().findViewById<View>(R.id.but_join_group).performClick()
        await { membership(me)?.get("membership_status") == "MEMBER" }
        assertEquals("MEMBER", membership(me)?.get("membership_status"))
        assertEquals(true, membership(me)?.get("allow_sharing_location_data"))
        await { !popUp.isAdded }
        assertTrue(!popUp.isAdded)
        // the card popped the invitation up once for each members update it saw: the user closes the others
        main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dialog?.cancel() }

        // U58: the family (the card's target screen) lists both members by name
        main.open("FamilySharingDetailsFragment")
        await { main.members()?.adapter != null && memberNames(main.members()!!).toSet() == setOf("Alex", "Sam") }
        val members = main.members()!!
        assertEquals(setOf("Alex", "Sam"), memberNames(members).toSet())
        // U58: the family map's members carry the last location that Sam shares
        await { FamilySharingRepo.mMemberProfile.value.any { it?.appUsersObj?.id == OTHER && it.lastLocation.lat != 0.0 } }
        val sam = FamilySharingRepo.mMemberProfile.value.single { it?.appUsersObj?.id == OTHER }!!.lastLocation
        assertEquals(listOf(40.4168, -3.7038), listOf(sam.lat, sam.lon))

        // U60: the sharing button sends the user's changed sharing choice for this group to the server
        val shared = FamilySharingRepo.mMemberProfile.value
        members.rows().single { it.findViewById<View>(R.id.lin_sharing_item_container).visibility == View.VISIBLE }
            .findViewById<View>(R.id.but_toggle_sharing).performClick()
        confirm()
        await { membership(me)?.get("allow_sharing_location_data") == false }
        assertEquals(false, membership(me)?.get("allow_sharing_location_data"))
        assertEquals(false, membership(me)?.get("allow_sharing_trip_data"))
        // and the family's members flow, which the screens observe, gets a new value with the user's choice
        await { FamilySharingRepo.mMemberProfile.value != shared }
        assertNotEquals(shared, FamilySharingRepo.mMemberProfile.value)
        assertEquals(false, FamilySharingRepo.mMemberProfile.value.single { it.appUsersObj.id == me }.userGroups.allowSharingLocationData)

        // U59: a member's row opens the member's profile with trips, trends and streaks; the trips tab asks for the member's drives
        tap(main.members()!!.rows().first { it.findViewById<TextView>(R.id.txt_member_username).text.toString() == "Sam" }
            .findViewById(R.id.cnst_member_item_sliding_container))
        val tabs = main.shown("FSMemberProfileFragment").findViewById<TabLayout>(R.id.tbl_family_profile_tabs)
        assertEquals(listOf(R.string.family_trips, R.string.family_trends, R.string.family_streaks).map { main.getString(it).lowercase() },
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString().lowercase() })
        // the trips tab lists Sam's two shown drives, the newest (12.4 km, in miles) first
        val trips = { main.fragment("FSMemberProfileFragment")!!.childFragmentManager.fragments.filterIsInstance<FSMemberTripsFragment>()
            .singleOrNull()?.view?.findViewById<RecyclerView>(R.id.tripList) }
        await { trips()?.adapter?.itemCount == 2 }
        assertEquals(2, trips()!!.adapter!!.itemCount)
        assertEquals("7.7", Regex("\\d+\\.\\d").find(trips()!!.rows().first().findViewById<TextView>(R.id.driveDistanceForDurationTextView).text)?.value)
        // that passenger ride is listed without a score
        val status = trips()!!.rows().first().findViewById<TextView>(R.id.driveStatusTextView)
        assertEquals(View.VISIBLE, status.visibility)
        assertTrue(status.text.toString(), status.text.toString() in listOf(main.getString(R.string.trip_status_no_score),
            main.getString(R.string.trip_status_no_score_without_score_text)))
        main.onBackPressed()
        // when the page of Sam's drive links fails, the trips tab opened again stops loading
        server { StubServer.unavailable.add("/api/v1/drives/") }
        main.shown("FamilySharingDetailsFragment")
        await { main.members()?.adapter != null && "Sam" in memberNames(main.members()!!) }
        tap(main.members()!!.rows().first { it.findViewById<TextView>(R.id.txt_member_username).text.toString() == "Sam" }
            .findViewById(R.id.cnst_member_item_sliding_container))
        main.shown("FSMemberProfileFragment")
        val loading = { main.fragment("FSMemberProfileFragment")?.childFragmentManager?.fragments?.filterIsInstance<FSMemberTripsFragment>()
            ?.singleOrNull()?.view?.findViewById<View>(R.id.tripListLoading) }
        await { AppTestEnv.logged("GET /api/v1/drives/ -> 503") > 0 && loading()?.visibility == View.GONE }
        assertEquals(View.GONE, loading()?.visibility)
        server { StubServer.unavailable.remove("/api/v1/drives/") }
        main.onBackPressed()

        // U60: leaving the group removes the user's membership
        main.shown("FamilySharingDetailsFragment")
        shadowOf(main).clickMenuItem(R.id.menu_leave_group)
        val reloads = AppTestEnv.logged("POST /mobile/v3/login_step2")
        confirm()
        await { membership(me) == null }
        assertEquals(null, membership(me))
        // the screen closes onto the dashboard, whose start reloads the partner session and then shows the dashboard again
        await { AppTestEnv.logged("POST /mobile/v3/login_step2") > reloads }
        main.dashboardSettled()

        // U57: an invitation can be declined too: the user joins Sam's family by its code again and ignores the pop-up
        main.open("FamilyDecisionFragment").findViewById<View>(R.id.but_join_group).performClick()
        val rejoin = main.shown("FamilyJoinByCodeFragment")
        rejoin.findViewById<EditText>(R.id.edit_invitation_code).setText(CODE)
        rejoin.findViewById<View>(R.id.but_join_group).performClick()
        main.shown("FamilySharingDetailsFragment")
        assertEquals("INVITE_PENDING", membership(me)?.get("membership_status"))
        main.showFragment("DashboardFragment")
        await { main.fragment("TabFragment")?.isResumed == true }
        val resettled = System.currentTimeMillis() + 2_000
        await { System.currentTimeMillis() > resettled }
        await { invitation() != null }
        invitation()!!.requireView().findViewById<View>(R.id.but_txt_ignore_invitation).performClick()
        val declined = main.getString(R.string.family_invitations_successfully_decline)
        await { membership(me) == null && ShadowToast.getTextOfLatestToast() == declined }
        assertEquals(null, membership(me))
        assertEquals(declined, ShadowToast.getTextOfLatestToast())
        main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dialog?.cancel() }
        // the dashboard shown again reloads the session, which forgets the declined family
        val beforeReload = AppTestEnv.logged("POST /mobile/v3/login_step2")
        main.open("FamilyDecisionFragment")
        main.onBackPressed()
        await { AppTestEnv.logged("POST /mobile/v3/login_step2") > beforeReload }
        main.dashboardSettled()

        // U57: creating a family makes the user its admin
        val beforeCreate = AppTestEnv.logged("POST /mobile/v3/login_step2")
        main.open("FamilyDecisionFragment").findViewById<View>(R.id.but_create_family).performClick()
        main.shown("FamilySharingDetailsFragment")
        await { membership(me) != null }
        assertEquals("ADMIN", membership(me)?.get("membership_status"))
        assertEquals(main.getString(R.string.default_new_family_name), server { StubServer.groups.last()["group_name"] })
        // the create passes the dashboard too (its session reload shows it again); the family card leads back to the family
        await { AppTestEnv.logged("POST /mobile/v3/login_step2") > beforeCreate }
        main.dashboardSettled()
        main.open("FamilySharingDetailsFragment")

        // U60: the admin's invite screen gets a fresh invitation code from the server and shows it
        // the add button is set up once the members are listed
        await { main.members()?.adapter != null && memberNames(main.members()!!) == listOf("Alex") }
        val add = main.fragment("FamilySharingDetailsFragment")!!.requireView().findViewById<View>(R.id.img_add_member)
        assertEquals(View.VISIBLE, add.visibility)
        add.performClick()
        val invite = main.shown("FamilyInviteNewMembersFragment").findViewById<TextView>(R.id.txt_invitation_code)
        await { server { StubServer.groups.last()["invitation_code"] } != null && invite.text.toString() == server { StubServer.groups.last()["invitation_code"] } }
        assertEquals(server { StubServer.groups.last()["invitation_code"] }, invite.text.toString())
        // with the code's expiry and the uses it has left; the code is what the share sends
        val info = invite.rootView.findViewById<TextView>(R.id.txt_invitation_info)
        val left = ", ${server { StubServer.groups.last()["invitation_code_usage_count_left"] }} uses left"
        await { info.text.endsWith(left) }
        assertTrue(info.text.toString(), info.text.endsWith(left))
        while (shadowOf(main).nextStartedActivity != null) Unit
        invite.rootView.findViewById<View>(R.id.but_share_send_code).performClick()
        assertTrue(shadowOf(main).nextStartedActivity.getStringExtra(android.content.Intent.EXTRA_TEXT)!!.endsWith(invite.text.toString()))
    }
}
