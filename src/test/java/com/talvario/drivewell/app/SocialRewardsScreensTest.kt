package com.talvario.drivewell.app

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.talvario.drivewell.R
import com.talvario.drivewell.cards.new_reward.NewRewardFragment
import com.talvario.drivewell.util.RewardUtils
import com.talvario.stubserver.StubServer
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.TestMainApplication
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** The rewards screen and the earned-reward pop-up of a signed-in partner user; balance, catalog and transactions come from the user's account on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class SocialRewardsScreensTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()

        /** The company's rewards settings: one cash-equivalent tab and one redeemable amount, 10. */
        const val CONFIG = """{"enable_rewards":true,"rewards_settings":"{\"allowed_reward_types\":[\"cash equivalent\"],\"allowed_reward_amounts\":[\"10\"]}"}"""
    }

    @After fun stopServer() = StubServer.stop()

    private fun account() = AppTestEnv.account("rewards-1")

    /** Lays a list out on a phone-sized screen until it has bound its row at [position] (its updates come on the main looper), and returns that row. */
    private fun RecyclerView.row(position: Int): View {
        val spec = View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        await { measure(spec, spec); layout(0, 0, 1920, 1920); findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** One signed-in session for every step: the SDK's singletons (the signed-in user) outlive a test. */
    @Test
    fun rewardBalanceClaimAndEarnedRewardPopUp() {
        AppTestEnv.serverStart(CONFIG)
        val main = AppTestEnv.signedIn("rewards-1")
        synchronized(StubServer::class.java) {
            account().rewardBalance = 25f
            StubServer.rewardBrands.add(mapOf("brandKey" to "fuel", "brandName" to "Fuel Card", "imageUrls" to mapOf<String, String>(),
                "description" to "<p>A card for fuel.</p>", "disclaimer" to "<p>Not for cash.</p>",
                "items" to listOf(mapOf("utid" to "U-FUEL-10", "rewardName" to "Fuel Card 10", "rewardType" to "cash equivalent",
                    "valueType" to "FIXED_VALUE", "faceValue" to 10))))
        }

        // U34: the rewards screen shows the balance and the catalog; a brand, then a value, then the confirmation claims it
        main.showFragment("RewardsFragment")
        await { (main.supportFragmentManager.findFragmentByTag("RewardsFragment") as? NewRewardFragment)?.isResumed == true }
        val view = main.supportFragmentManager.findFragmentByTag("RewardsFragment")!!.requireView()
        val balance = view.findViewById<TextView>(R.id.rewards_point_balance_value)
        val list = view.findViewById<RecyclerView>(R.id.rewards_list)
        await { balance.text.toString() == RewardUtils.getRewardBalance(25f, main) && (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(RewardUtils.getRewardBalance(25f, main), balance.text.toString())
        assertEquals(listOf(main.getString(R.string.rewards_point_balance_header), balance.text.toString()), AppTestEnv.texts(view.findViewById(R.id.reward_card)))
        assertEquals(1, list.adapter!!.itemCount)
        list.row(0).findViewById<ImageView>(R.id.image).performClick()
        assertEquals("Fuel Card", view.findViewById<TextView>(R.id.rewards_selected_title).text.toString())
        list.row(0).findViewById<Button>(R.id.button).performClick()
        // the confirmation takes its claim action once shown (its show listener fills in the chosen value)
        val confirmDialog = { (main.supportFragmentManager.findFragmentByTag("RewardsDialog") as? AppCompatDialogFragment)?.dialog as? androidx.appcompat.app.AlertDialog }
        await { confirmDialog()?.findViewById<TextView>(R.id.rewards_selected_value_selected)?.text?.isNotEmpty() == true }
        val confirm = confirmDialog()!!
        // it says what is claimed and what balance is left
        assertEquals("Reward: " + RewardUtils.getFormattedCurrency(10f, main), confirm.findViewById<TextView>(R.id.rewards_selected_value_selected)!!.text.toString())
        assertEquals("New balance: " + RewardUtils.getRewardBalance(15f, main), confirm.findViewById<TextView>(R.id.rewards_selected_new_balance)!!.text.toString())
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { balance.text.toString() == RewardUtils.getRewardBalance(15f, main) }
        assertEquals(RewardUtils.getRewardBalance(15f, main), balance.text.toString())
        synchronized(StubServer::class.java) {
            assertEquals("U-FUEL-10", account().rewardClaims.single()["token"])
            assertEquals(15f, account().rewardBalance)
        }
        assertEquals(main.getString(R.string.rewards_confirm_success_body), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())

        // U35: on the next return to the app, a newly earned reward is told in a pop-up
        synchronized(StubServer::class.java) {
            StubServer.rewardTransactions[account().shortUserId] = mutableListOf(mapOf("id" to 7001, "activityDate" to DateTime.now().toString(),
                "amount" to 5, "activityType" to "SAFE_DRIVING", "description" to mapOf("en" to "Five safe trips this week")))
        }
        // the user leaves the app and comes back to it
        val again = main as org.dormevel.safetrip.DwApp
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(again)
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(again)
        await { again.dialog?.isShowing == true }
        val popUp = again.dialog as AlertDialog
        assertEquals(main.getString(R.string.reward_earned_title, 5), shadowOf(popUp).title.toString())
        assertEquals("Five safe trips this week", shadowOf(popUp).message.toString())
        assertTrue(org.dormevel.safetrip.DwApp.handledTransactionIds().contains(7001L))
        synchronized(StubServer::class.java) { assertTrue(StubServer.log.any { it.startsWith("GET /mobile/v3/get_rewards_transactions_v2/ -> 200") }) }
    }
}
