package com.talvario.drivewell.app

import android.Manifest
import android.app.AlertDialog
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import com.talvario.drivewell.features.discount.ui.common.CmtSeekBar
import com.talvario.sdk.TagConstants
import com.talvario.sdk.VehicleDb
import com.talvario.stubserver.StubServer
import java.time.Duration
import java.time.LocalDate
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.TestMainApplication
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The insurer's discount on the dashboard card and its details (U36) for a signed-in partner user whom the insurer
 * knew before the first sign-on: the user's discount and current scores are on the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class EngagementPlansTagsTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()

        const val TAG_MAC = "C4:7F:51:00:12:34"
    }

    @After fun stopServer() = StubServer.stop()

    private fun DwApp.fragment(tag: String) = supportFragmentManager.findFragmentByTag(tag)

    /** One signed-in session for every step: the SDK's singletons (the signed-in user) outlive a test. */
    @Test
    fun discountPlansAndTags() {
        val braking = JSONObject().put("name", "braking").put("risk_scale", JSONObject().put("range", JSONArray(listOf(0, 100))).put("label", "DISCOUNT_BRAKING_LABELS"))
        val discount = JSONObject().put("enable", true)
            .put("unit_conversion", JSONObject().put("unit_convert", true).put("discount_unit", "%").put("secondary_discount_unit", "%"))
            .put("discount_scale", JSONObject().put("range", JSONArray(listOf(0, 30))).put("label", "DISCOUNT_SCALE_LABELS"))
            .put("discount_message", JSONObject().put("discount_range", JSONArray(listOf(5, 15))).put("message_list", "DISCOUNT_MESSAGES"))
            .put("discount_risk_categories", JSONArray().put(braking))
        val config = JSONObject().put("dashboard_card_order", "[\"discount\"]").put("discount_config", discount.toString())
            .put("eco_score_config", JSONObject().put("enabled", false).toString())
        AppTestEnv.serverStart(config.toString())
        synchronized(StubServer::class.java) {
            // the insurer's discounts of the user (the latest counts) and the user's current braking score
            StubServer.partnerUsers["plans-1"] = mapOf("email" to "plans-1@example.com", "mobile" to "5550100")
            val me = StubServer.partnerUser("plans-1")
            StubServer.discounts[me.shortUserId] = mutableListOf(
                mutableMapOf("id" to 7, "user_id" to me.shortUserId, "discount_secondary" to 0.08, "discount_date" to LocalDate.now().minusDays(1).toString()),
                mutableMapOf("id" to 8, "user_id" to me.shortUserId, "discount_secondary" to 0.12, "discount_date" to LocalDate.now().toString(),
                    "last_modified_date" to "${LocalDate.now()}T06:00:00Z"))
            me.scores.add(mapOf("user_id" to me.shortUserId, "date" to LocalDate.now().toString(), "overall" to 81.0, "brake" to 64.0))
            // the user's car, with no tag yet, and the tag the insurer sent the user
            me.vehicles.add(mutableMapOf("short_vehicle_id" to me.shortUserId * 100 + 1, "vehicle_id" to "car-1", "nickname" to "Red car"))
            StubServer.tags[TAG_MAC.lowercase()] = mutableMapOf("tag_mac_address" to TAG_MAC.lowercase(), "supports_blink" to false, "supports_beep" to false)
        }
        val main = AppTestEnv.signedIn("plans-1")

        // U36: the dashboard's discount card shows the latest discount; its details show it with the user's braking score
        val card = { main.fragment("TabFragment")?.view?.findViewById<TextView>(R.id.discount) }
        await { card()?.text?.toString() == "12%" }
        assertEquals("12%", card()!!.text.toString())
        main.fragment("TabFragment")!!.requireView().findViewById<View>(R.id.about_button).performClick()
        await { main.fragment("AboutDiscountFragment")?.isResumed == true }
        val details = main.fragment("AboutDiscountFragment")!!.requireView()
        val categories = details.findViewById<RecyclerView>(R.id.about_discount_recyclerview)
        await { categories.adapter?.itemCount == 1 }
        categories.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        categories.layout(0, 0, 1080, 1920)
        assertEquals(64f, categories.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<CmtSeekBar>(R.id.cmt_seekbar).mProgress)
        assertEquals("12%", details.findViewById<View>(R.id.discount_card_container).findViewById<TextView>(R.id.discount).text.toString())
        // the discount screen shows the same projected discount
        main.showFragment("DiscountInformationFragment")
        val projected = { main.fragment("DiscountInformationFragment")?.view?.findViewById<View>(R.id.projected_discount)?.findViewById<TextView>(R.id.body) }
        await { projected()?.text?.toString() == "12%" }
        assertEquals("12%", projected()!!.text.toString())

        // U41: the car's link button on the vehicles screen starts the tag scan; the tag's advertisement (an active tag) reaches it,
        // the server says it can be linked, the user confirms it, and the link reaches the server
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = (main.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        // the sign-in sync stores the user's car first; opened on an empty list, the screen would prompt to add one
        await { VehicleDb.get(main).cachedVehicles.size == 1 }
        main.showFragment("VehiclesFragment")
        await { main.fragment("VehiclesFragment")?.view?.findViewById<ListView>(R.id.vehiclesList)?.adapter?.count == 1 }
        val cars = main.fragment("VehiclesFragment")!!.requireView().findViewById<ListView>(R.id.vehiclesList)
        cars.adapter.getView(0, null, cars).findViewById<View>(R.id.link_button).performClick()
        await { main.fragment("LinkTagScanFragment")?.isResumed == true && shadowOf(adapter).leScanCallbacks.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // the tag is held near the phone a moment into the scan
        val advertisement = ByteArray(30).also { System.arraycopy(TagConstants.DRIVEWELL_GENERIC_UUID, 0, it, 9, 16) }
        shadowOf(adapter).leScanCallbacks.toList().forEach { it.onLeScan(adapter.getRemoteDevice(TAG_MAC), -50, advertisement) }
        await { (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?)?.isShowing == true }
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { main.fragment("LinkTagSuccessFragment")?.isResumed == true }
        assertTrue(main.fragment("LinkTagSuccessFragment")?.isResumed == true)
        assertEquals(TAG_MAC.lowercase(), synchronized(StubServer::class.java) { AppTestEnv.account("plans-1").vehicles.single()["tag_mac_address"] })
    }
}
