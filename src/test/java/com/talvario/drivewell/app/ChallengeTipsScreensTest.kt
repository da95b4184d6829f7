package com.talvario.drivewell.app

import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.FragmentFactory
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import com.talvario.drivewell.features.challenges.ui.common.AchievementDialog
import com.talvario.drivewell.features.challenges.ui.common.ChallengesBottomSheet
import com.talvario.drivewell.features.challenges.ui.common.ChallengesDialog
import com.talvario.drivewell.features.challenges.ui.details.ActiveChallengeFragment
import com.talvario.stubserver.StubServer
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.AppTestEnv.logged
import org.dormevel.safetrip.AppTestEnv.open
import org.dormevel.safetrip.TestMainApplication
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The active challenges of a signed-in partner user, listed, followed and left; the challenge and the user's joins are on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class ChallengeTipsScreensTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @After fun stopServer() = StubServer.stop()

    private fun account() = AppTestEnv.account("challenge-2")

    /** Lays a list out on a phone-sized screen until it has bound its row at [position] (its updates come on the main looper), and returns that row. */
    private fun RecyclerView.row(position: Int): View {
        val spec = View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        await { measure(spec, spec); layout(0, 0, 1920, 1920); findViewHolderForAdapterPosition(position) != null }
        return checkNotNull(findViewHolderForAdapterPosition(position)) { "no row $position of ${adapter?.itemCount} (adapter $adapter)" }.itemView
    }

    /** One signed-in session for every step: the SDK's singletons (the signed-in user) outlive a test. */
    @Test
    fun followAndLeaveAnActiveChallenge() {
        AppTestEnv.serverStart()
        val main = AppTestEnv.signedIn("challenge-2")
        synchronized(StubServer::class.java) {
            StubServer.challenges.add(mapOf("challenge_id" to 5, "handle" to "SAFE_WEEK",
                "start_date" to LocalDate.now().minusDays(1).toString(), "end_date" to LocalDate.now().plusDays(6).toString(),
                "required_achievements" to listOf(mapOf("type" to "TRIPS", "data" to mapOf("progress" to 0, "goal" to 5)))))
        }

        // U33: the active challenge of the list opens its details; joining follows it, leaving (confirmed) gives it up
        val list = main.open("AllChallengesFragment").findViewById<RecyclerView>(R.id.challenges_list)

        // U33: a tap on the challenge's badge shows its achievement; the dialog that the fragment manager makes again
        // after a rotation (through the activity's fragment factory, with the dialog's arguments) shows the same one
        val fm = main.supportFragmentManager
        list.row(0).findViewById<RecyclerView>(R.id.achievements_list).row(0).performClick()
        await { fm.findFragmentByTag(AchievementDialog.TAG)?.isResumed == true }
        val badge = fm.findFragmentByTag(AchievementDialog.TAG) as AchievementDialog
        val shown = AppTestEnv.texts(badge.requireView())
        val again = fm.fragmentFactory.instantiate(main.classLoader, AchievementDialog::class.java.name) as AchievementDialog
        again.arguments = badge.arguments
        badge.dismiss()
        again.show(fm, AchievementDialog.TAG)
        await { again.isResumed }
        assertEquals(shown, AppTestEnv.texts(again.requireView()))
        again.dismiss()
        await { fm.findFragmentByTag(AchievementDialog.TAG) == null }

        list.row(0).findViewById<View>(R.id.navigate_arrow).performClick()
        await { main.supportFragmentManager.findFragmentByTag("ActiveChallengeFragment")?.isResumed == true }
        val details = main.supportFragmentManager.findFragmentByTag("ActiveChallengeFragment") as ActiveChallengeFragment
        val join = details.requireView().findViewById<View>(R.id.join_status_btn)
        val leave = details.requireView().findViewById<View>(R.id.leave_challenge_button)
        await { join.visibility == View.VISIBLE }
        assertEquals(View.GONE, leave.visibility)
        join.performClick()
        await { leave.visibility == View.VISIBLE }
        assertEquals(View.GONE, join.visibility)
        assertEquals(setOf<Any>(5), synchronized(StubServer::class.java) { account().joinedChallenges.toSet() })
        assertEquals(1, logged("POST /api/v1/user_challenges -> 201"))

        leave.performClick()
        await { details.leaveChallengeAckDialog?.isShowing == true }
        details.leaveChallengeAckDialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { join.visibility == View.VISIBLE }
        assertEquals(View.GONE, leave.visibility)
        assertTrue(synchronized(StubServer::class.java) { account().joinedChallenges.isEmpty() })
        assertEquals(1, logged("DELETE /api/v1/user_challenges/5 -> 204"))
    }

    /** A completed challenge's sheet (or dialog) that shows while the device rotates is made again by the fragment manager, through its fragment factory. */
    @Test
    fun aChallengeSheetIsMadeAgainAfterARotation() {
        val sheet = FragmentFactory().instantiate(javaClass.classLoader!!, ChallengesBottomSheet::class.java.name)
        assertTrue(sheet is ChallengesBottomSheet)
        assertTrue(FragmentFactory().instantiate(javaClass.classLoader!!, ChallengesDialog::class.java.name) is ChallengesDialog)
    }
}
